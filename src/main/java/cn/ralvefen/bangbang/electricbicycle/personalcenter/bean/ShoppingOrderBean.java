package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

import java.util.List;

public class ShoppingOrderBean {

    /*
     total_price: 0.01, 总金额
    status_name: "待评论", 状态名称
      status: 3, 状态: 0:待支付,1:已支付,拍单等待付款//拍单已付款//拍单失败//退款中//退款成功 2:等待收货,待发货//拍单已入库//退货中/退货成功待上架 3:待评论/已上架 4:完成 5:取消 6: 抽奖订单
    order_no: "20180915154516155693", 订单号
    goods_info 商品信息
          goods_name: "米邦小电池", 商品名称
        goods_id: "1", 商品id
        img: "https://api.example/Uploads/Ftp/brand/sample.jpg", 商品图
        price: 0.01, 价格
        num: 1, 数量
        spec_name: "12V40A"  规格
    */

    public static class GoodInfo {
        /**
         * Static nested, so list items map without an outer instance.
         */
        public String goods_name;
        public String img;
        public String spec_name;
        public String goods_id;
        public double price;
        public int num;
    }

    public double total_price;
    public String status_name;
    /**
     * The sample value 3 means awaiting comment; status_name carries the display text.
     */
    public int status;
    public String order_no;
    /**
     * A list, though the sample shows one item. Check for null and empty.
     */
    public List<GoodInfo> goods_info;
}
