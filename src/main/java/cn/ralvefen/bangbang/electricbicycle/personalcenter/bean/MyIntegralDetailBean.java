package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

public class MyIntegralDetailBean {

    //我的积分明细
    //id 积分明细记录id
    //ctime 明细记录时间
    //type 积分类型 1:购物,2:充值,3:下级,4:用户等级,5:检车,6:签到
    //remark 操作说明
    //extra  附加描述（这个可能为空）
    //user_id 用户id

    public String id;
    public long ctime;
    public String remark;
    /**
     * May be empty or null, so guard before display.
     */
    public String extra;
    public String user_id;
    /**
     * A missing type reads 0, outside the 1 to 6 range listed above.
     */
    public int type;
}
