package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

public class SesameScoreBean {

    //sign （String）：签名串
    //zhima_credit_score_get_response(JSONObject) 接口返回信息
    //biz_no（String） 调用支付宝芝麻认证，获取ID凭证信息中biz_no
    //code (String) 10000 接口调用成功 否则失败
    //msg （String） Success	返回消息
    //sub_msg（（String） 返回内容/错误原因等
    //zm_score （String） 芝麻信用分
    public String sign;
    /**
     * Must match the response key exactly; it stays null if the key is absent.
     */
    public DataBean zhima_credit_score_get_response;

    public static class DataBean {
        public String biz_no;
        /**
         * Success is the string "10000", so compare as text, not as a number.
         */
        public String code;
        public String msg;
        public String sub_msg;
        public String zm_score;
    }
}
