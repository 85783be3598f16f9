package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

public class MyBalanceDetailBean {

    //id 明细记录id ctime 时间（时间戳13位） money 收入或支出的金额 type_desc 余额变更描述 type 1:收入 2:支出 op_type 1购买商品 2分期还款 3自己充值
    public String id;
    /**
     * Milliseconds, 13 digits, so it goes to Date as is with no multiplying.
     */
    public long ctime;
    public double money;
    public String type_desc;
    public int type;
    public String op_type;
    //交易明细增加的备注信息
    public String remark;
}
