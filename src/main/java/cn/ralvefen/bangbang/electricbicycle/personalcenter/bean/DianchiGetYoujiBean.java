package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

import java.io.Serializable;
import java.util.List;

public class DianchiGetYoujiBean {

    //    trade_no (string, optional): 交易单号 ,
//    order_no (string, optional): 电池订单号 ,
//    express (Array[Dianchitypebean], optional): 物流 ,
//    address (Dianchiadressbean, optional): 收货人地址

    public String trade_no;
    /**
     * trade_no and order_no are separate numbers; keep both when passing this on.
     */
    public String order_no;
    /**
     * Stays null when the key is missing, so check it before iterating.
     */
    public List<KDAddress> express;
    public Address address;

    //物流
    public class KDAddress implements Serializable {
        //company_name (string, optional): 名称 ,
        //company_code (string, optional): "ANE"
        public String company_name;
        /**
         * A short code such as the sample "ANE", kept apart from the display name.
         */
        public String company_code;
    }


    //收货人地址
    public class Address {
//        receive_user (string, optional): 收货人姓名 ,
//        receive_phone (string, optional): 收货人电话 ,
//        receive_address (string, optional): 收货人地址 ,
//        receive_post_code (string, optional): 收货人邮编

        public String receive_user;
        public String receive_phone;
        public String receive_address;
        public String receive_post_code;
    }
}
