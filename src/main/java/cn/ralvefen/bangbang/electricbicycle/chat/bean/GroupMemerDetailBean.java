/*
 * The field names match the response keys, so they keep the server's spelling; each member_info
 * entry reuses ContactsBean.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Group chat detail from the getChatRoomDetail response (data part only).
 */
public class GroupMemerDetailBean implements Serializable {

    public String room_id;
    public String room_name;
    public String room_headimgurl;
    public String room_nickname;
    public String own_user_id;
    public String notice;
    public int member_count;
    public int is_remind;
    public int type;
    public List<ContactsBean> member_info;
}
