/*
 * Describes one order in full: status, payment and price strings, customer and shop contact
 * fields, coordinates and many reback_ fields, plus a nested Goods_info for the item and a nested
 * Address. Both nested classes are inner, not static, so creating one directly needs an enclosing
 * DianchiddXqBean instance. Amounts, coordinates and times are all Strings here, so any arithmetic
 * or comparison needs parsing first.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

public class DianchiddXqBean {

    //    "goods_info": {
//        "goods_name": "小鸟WQP6科技品牌高速电动车",
//                "img": "Uploads/Service/brand/1177403.jpg",
//                "deposit": "3000.S00",
//                "reback_deposit_info": "S300.00",
//                "num": 1,
//                "goods_id": 3
//    },
//        "total_price": "3300.00",
//                "real_money": "3300.00",
//                "status_name": "待收货",
//                "status": 2,
//                "reback_type_name": "",
//                "reback_type": 0,
//                "reback_status": -1,
//                "order_no": "2017112418555500000002",
//                "refund_price": "0.00",
//                "refund_time": "",
//                "send_type": 1,
//                "pay_type_name": "原路退回",
//                "pay_type": "2", 0:退买 1 换新

    public int reback_shop_id;
    public String reback_time;
    public String reback_shop_name;
    public String reback_shop_phone;
    public String reback_memo;
    public String reback_cmf_time;
    public String reback_logistics_number;
    public String reback_logistics_name;
    public String reback_shop_lat;
    public String reback_shop_lng;
    public String reback_deposit;
    public String reback_addressdetail;
    /**
     * An unset int reads 0, not the -1 noted beside it, so 0 cannot tell an unset value from a
     * real 0.
     */
    public int reback_status;//-1
    /**
     * Stays null until assigned, so readers check it before dereferencing.
     */
    public Goods_info goods_info;
    public String receive_user;
    public String receive_phone;
    public String receive_address;
    public String receive_post_code;

    public String trade_no;
    public String total_price;
    public String real_money;
    public String status_name;
    /**
     * The class does not keep this int and status_name consistent; each is set on its own.
     */
    public int status;

    public int send_type;
    public String pay_type_name;
    /**
     * pay_type is a String, unlike the int send_type, so compare it with equals rather than ==.
     */
    public String pay_type;

    public String name;
    public String phone;
    public String order_no;
    public String addressdetail;
    public String lat;
    public String lng;
    public String refund_price;
    public String refund_deposit;
    public String refund_time;
    public String reback_type_name;
    /**
     * Like reback_status, this reads 0 when nothing sets it.
     */
    public int reback_type;//1
    public String shop_name;
    public String macno;
    public String pay_time;
    public String ctime;
    public String logistics_img;

    //仓库地址
    public Address address;

    /**
     * Being inner, an instance is built as outer.new Goods_info() when made by hand.
     */
    public class Goods_info {
        //        "goods_name": "小鸟WQP6科技品牌高速电动车",
//                "img": "Uploads/Service/brand/1177403.jpg",
//                "deposit": "3000.S00",
//                "reback_deposit_info": "S300.00",
//                "num": 1,
//                "goods_id": 3
        public String deposit;
        public String img;
        public String goods_name;
        /**
         * Kept as a String, like deposit, so no numeric check happens here.
         */
        public String reback_deposit_info;
        public int goods_id;
        public int num;
    }


    //仓库地址
//        "address": {
//        "id": 1,
//                "user_id": 1,
//                "province": "310000",
//                "city": "310100",
//                "area": "310101",
//                "sex": 1,
//                "is_default": 0
    public class Address {
        public int id;
        public int user_id;
        public String province;
        public String city;
        public String area;
        public String name;
        public String mobile;
        public String address;
        /**
         * post_code is an int here but a String in AddressBean, so a leading zero is lost and the
         * two types do not convert directly.
         */
        public int post_code;
        public int sex;
        public int is_default;
        public String address_detail;
    }


}
