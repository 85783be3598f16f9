/*
 * Holds the parameters of an Alipay order request as strings; biz_content is kept as one String,
 * not a nested object.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

public class AliPayOrderInfo {

    public String app_id;
    public String method;
    public String charset;
    public String sign_type;
    public String timestamp;
    public String version;
    public String notify_url;
    public String biz_content;
    public String sign;
    public String format;

}
