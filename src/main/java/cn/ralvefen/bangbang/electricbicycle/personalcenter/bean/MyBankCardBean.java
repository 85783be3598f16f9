package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

import java.io.Serializable;

/**
 * All fields are strings or primitives, so the whole bean serializes as is.
 */
public class MyBankCardBean implements Serializable {

    //id 银行卡信息id
    //agent_id 代理id
    //shop_id 商户id
    //user_id 用户id
    //type 1:付款账户;2:提现账户
    //w_name 开户名
    //bank_name 银行名称
    //branch 支行
    //bank_no 银行账号
    //phone 预留手机号
    //img 背面照
    //ctime 创建时间

    public String id;
    public String agent_id;
    public String shop_id;
    public String user_id;

    public String w_name;
    public String bank_name;
    public String branch;

    public String phone;
    public String img;

    public long ctime;

    public String bank_no;
    /**
     * A missing type reads as 0, which is neither account kind.
     */
    public int type;
}
