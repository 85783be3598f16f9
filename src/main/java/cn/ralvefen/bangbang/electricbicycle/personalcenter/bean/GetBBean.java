package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

/**
 * One goods entry (goods_id, num) of the goods JSON sent when confirming an order.
 */
public class GetBBean {

    private int goods_id;
    private int num;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
