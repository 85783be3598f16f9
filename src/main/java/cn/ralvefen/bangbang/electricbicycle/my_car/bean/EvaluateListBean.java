package cn.ralvefen.bangbang.electricbicycle.my_car.bean;

/**
 * One comment of the goodsCommentList response. The request converts the response's data array
 * straight into List&lt;EvaluateListBean&gt;, so this bean is a single list item, not the
 * {code, msg, data} wrapper.
 */
public class EvaluateListBean {

    public String nickname;
    public String headimgurl;
    /**
     * Stars, 0 to 5.
     */
    public float score;
    public String content;
    /**
     * Seconds.
     */
    public long ctime;
    /**
     * Image urls of the comment; may be empty.
     */
    public String[] img_info = new String[0];
}
