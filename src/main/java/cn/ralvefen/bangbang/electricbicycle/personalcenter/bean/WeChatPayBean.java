/*
 * Holds a WeChat payment request, every field a String, with the package key mapped by Gson.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

import com.google.gson.annotations.SerializedName;

public class WeChatPayBean {

    //    noncestr: 16位随机码
    //    package: "Sign=WXPay"
    //    number: 订单号

    public String number;
    public String appid;
    public String noncestr;
    /**
     * package is a Java keyword, so Gson maps that JSON key onto packageX.
     */
    @SerializedName("package")
    public String packageX;
    public String partnerid;
    public String prepayid;
    public String timestamp;
    public String paySign;
    public String orderStr;
}
