package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

public class ALiPayBean {

    //orderStr 调取的对象 Num 订单原始单号
    public String orderStr;
    /**
     * Filled only from the JSON key "number", because fields map by exact name.
     */
    public String number;

}
