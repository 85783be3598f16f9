/*
 * Holds the myInviteList response: a status code, a message and a flat list of invited friends,
 * each with only a nickname and a mobile number. Unlike BindListBean, data is the list itself,
 * with no wrapping object.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

import java.util.List;

/**
 * Response of myInviteList: the friends the user has invited.
 */
public class MyInviteListBean {

    private int code;
    private String msg;
    /**
     * No default is set; getData returns null until setData is called, not an empty list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String nickname;
        private String mobile;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
