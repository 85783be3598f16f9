package cn.ralvefen.bangbang.electricbicycle.chat.bean;

/**
 * One friend request from the applyFriendList response (data part only).
 */
public class NewFriendBean {

    public String user_id;
    public String nickname;
    public String headimgurl;
    /**
     * 1 pending, 2 added, 3 refused.
     */
    public int status;
}
