package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingOrderDetailBean implements Serializable {

    /**
     * order_no: "20180917163837980284", 商城单号
     * trade_no 充值交易单号
     * ctime: 1537173517, 交易时间
     * pay_type: 2, 支付类型：1.微信支付，2.支付宝支付，3.银行卡支付，4.积分支付，5.站内余额支付
     * pay_type_name: "支付宝", 支付类型名称
     * express_data 物流信息
     * real_money: 0.01, 实际支付金额
     * offset_money: 99.99, 抵消金额
     * total_price: 100, 商品总金额
     * status_name: "待评论", 状态名
     * status: 3, 状态: 0:待支付,1:已支付,拍单等待付款//拍单已付款//拍单失败//退款中//退款成功 2:等待收货,待发货//拍单已入库//退货中/退货成功待上架 3:待评论/已上架 4:完成 5:取消 6: 抽奖订单
     * mobile: 电话
     * address: 住址
     * accept_name: 收货人
     * goods_info： 商品信息
     * goods_name: "米邦小电池", 商品名称
     * goods_id: "1", 商品id
     * img: "https://api.example/Uploads/Ftp/brand/sample.jpg", 商品图
     * price: 0.01, 价格
     * num: 1, 数量
     * spec_name: "12V40A" 规格
     */
    public static class ExpressData implements Serializable {
        /**
         * Serializable, like the outer class and GoodsInfo.
         */
        public String com;
        public String status;
        public String condition;
        public String ischeck;

        public static class DataBean implements Serializable {
            public String context;
            public String ftime;
            public String time;
        }

        public String message;
        public String nu;
        /**
         * state is an int, while status is a string.
         */
        public int state;
        public List<DataBean> data;
    }

    /**
     * Static and Serializable, so list items are written along with the order.
     */
    public static class GoodsInfo implements Serializable {
        public String goods_name;
        public String goods_id;
        public String img;
        public String spec_name;
        public double price;
        public int num;
        /**
         * A per-item status, separate from the order's status.
         */
        public int reback_status;
    }

    public int comment_status;
    public ExpressData express_data;

    public String order_no;
    public String trade_no;
    /**
     * Seconds (sample 1537173517, 10 digits), so multiply by 1000 for Date.
     */
    public long ctime;
    /**
     * A string; the sample's number 2 still maps, so compare it against "2".
     */
    public String pay_type;
    public String pay_type_name;
    /**
     * Sample: real_money 0.01 plus offset_money 99.99 equals total_price 100.
     */
    public double real_money;
    public double offset_money;
    public double total_price;
    public String status_name;
    public int status;
    public String mobile;
    public String address;
    public String accept_name;
    public List<GoodsInfo> goods_info;
    public String orderId;


}
