package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

public class PlatformOrderDetailBean {

    /**
     * user_name: 用户姓名
     * phone: 用户手机号
     * shop_name: 自提点名称
     * addressdetail: 自提点地址
     * lng: 自提点经度
     * lat: 自提点维度
     * pay_type_name: "分期付款", 支付类型
     * pay_type: "2", 支付类型id 2:分期付款
     * order_no: "20181123100235811263", 订单号
     * total_price: 100.80, 商品总金额
     * interest_num: 3, 分期还款期数
     * interest_day: 28, 分期还款日期：每个月多少号还款
     * real_money: 40.80, 需要实际支付的金额：这里是分期实际支付给平台的钱
     * send_type: 2, 商品配送方式 1送货上门,2自提点自提
     * status: 2, 状态: 0:待支付,1:已支付,拍单等待付款//拍单已付款//拍单失败//退款中//退款成功 2:等待收货,待发货//拍单已入库//退货中/退货成功待上架 3:待评论/已上架 4:完成 5:取消 6: 抽奖订单 7审核失败 8:续费订单
      status_name: "待收货", 状态名称
      comment_status: 0, 评价状态 0:未评论 1:已评论
      choose_months: 8, 租期 月份
      macno: "BIC180910000017", 车辆标号
    商品评价中会用到
        shop_id 店铺id
    shop_name 店铺名称
    shop_img 店铺图号
    order_no 订单号
    goods_info 商品信息
        goods_id 商品id
    img 图片
    price 价格
    goods_name 商品名称
    num 数量
    spec_name 规格
        comment_img 晒单图片
    comment_star 评分
    comment_content 评论内容
     */

    public GoodsInfo goods_info;

    /**
     * goods_info is one object here, not a list as in ShoppingOrderDetailBean.
     */
    public static class GoodsInfo {
        public String goods_name;
        public String goods_id;
        public String img;
        public String spec_name;
        public double price;
        public int num;
    }

    public int comment_status;
    public String user_name;
    public String phone;
    public String shop_name;
    public String addressdetail;
    /**
     * The shop_name, addressdetail, lng and lat fields describe the pickup point for send_type 2.
     * lng and lat are doubles here.
     */
    public double lng;
    public double lat;
    public String pay_type_name;
    /**
     * A string (sample "2" for instalments), so compare it as text.
     */
    public String pay_type;
    public String order_no;
    public double total_price;
    /**
     * Sample: 3 instalments, each due on day 28 of the month.
     */
    public int interest_num;
    public int interest_day;
    /**
     * Sample: total_price 100.80 and real_money 40.80, so real_money can be below total_price.
     */
    public double real_money;
    public int send_type;
    public int status;
    public String status_name;
    public int choose_months;
    public String macno;
    public long ctime;
    public int order_type;
    public String order_type_name;
}
