/*
 * Holds a server reply as an int code, a message and one data object whose only value is a count;
 * each accessor just reads or writes one field.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.result;

/**
 * Response of getUnreadNum: the number of unread messages.
 */
public class UnreadInfoResult {

    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so it reads 0 until set and is never null.
         */
        private int news_num;

        public int getNews_num() {
            return news_num;
        }

        public void setNews_num(int news_num) {
            this.news_num = news_num;
        }
    }
}
