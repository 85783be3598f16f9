package cn.ralvefen.bangbang.electricbicycle.chat.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * One friend or group entry from the chat friend, group, invite and create-room responses (data part only).
 */
public class ContactsBean extends BaseIndexPinyinBean implements Serializable {

    public String user_id;
    public String nickname;
    /**
     * An image path from the server, or an Integer drawable id for the pinned entries built in code.
     */
    public Object headimgurl;
    public String room_id;
    public String room_name;
    public int member_num;
    public String room_nickname;
    public int is_room_member;
    /**
     * Set in code, not parsed: 1 friend, 2 group, 3 group title, 4 contacts title / pinned entry.
     */
    public int beanType;

    public ContactsBean() {
    }

    public ContactsBean(String nickname, int beanType) {
        this.nickname = nickname;
        this.beanType = beanType;
    }

    public ContactsBean(String nickname, int headimgurl, int beanType) {
        this.nickname = nickname;
        this.headimgurl = headimgurl;
        this.beanType = beanType;
    }

    /** Friends are indexed and sorted by their nickname. */
    @Override
    public String getTarget() {
        return nickname;
    }
}
