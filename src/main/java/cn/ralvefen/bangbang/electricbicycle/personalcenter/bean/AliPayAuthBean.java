/*
 * Plain holder of Alipay authorization fields, signature and sign type included; it has no logic
 * or defaults, so each field stays null until assigned.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

import java.io.Serializable;

public class AliPayAuthBean implements Serializable {

    public String product_id;
    public String auth_type;
    public String target_id;
    public String apiname;
    public String app_name;
    public String biz_type;
    public String pid;
    public String scope;
    public String sign_type;
    public String sign;
    public String app_id;
    public String method;

}
