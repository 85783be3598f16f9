package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

public class PlatformOrderBean {

  /*
      goods_name: "米邦小电池", 商品名称
      goods_id: "1", 商品id
      img: "https://api.example/Uploads/Ftp/brand/sample.jpg", 商品图
      price: "1.00", 价格
      num: 1, 数量
      order_no: "2015063012345678", 订单号
      status_name: "已发货", 状态名称
      status: 2, 状态: 0:待支付,1:已支付,拍单等待付款//拍单已付款//拍单失败//退款中//退款成功 2:等待收货,待发货//拍单已入库//退货中/退货成功待上架 3:待评论/已上架 4:完成 5:取消 6: 抽奖订单 7审核失败 9:拍单需重新付款
      total_price: 0.50, 总金额

   */
    public String goods_name;
    public String goods_id;
    public String img;
    public String spec_name;
    /**
     * price and total_price are doubles, while goods_id stays a string as in the sample.
     */
    public double price;
    public int num;

    public String order_no;
    public String status_name;
    /**
     * Several sub-states share one number, so use status_name for the exact text.
     */
    public int status;
    public double total_price;


}
