/*
 * Holds one date group of the message-centre list: a date string and that day's messages as
 * ListBean entries. Every field is private with a plain getter and setter, and nothing is checked
 * or converted on the way in or out.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.result;

import java.util.List;

/**
 * One day of the message centre (userNews): the date and that day's messages.
 */
public class InfoCenterResult {

    private String date;
    /**
     * No default; getList returns null until setList is called.
     */
    private List<ListBean> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One message; type "1".."6" and is_read "1"/"2" are strings, ctime is in seconds.
     */
    public static class ListBean {

        private String id;
        private String device_id;
        /**
         * A string, so compare it with "1".."6" using equals; comparing it with an int never
         * matches.
         */
        private String type;
        /**
         * Also a string, so "1" and "2" must be matched as text.
         */
        private String is_read;
        private String content;
        /**
         * Seconds, so multiply by 1000 for APIs that take milliseconds: 1700000000 becomes
         * 1700000000000, which is why a long is used.
         */
        private long ctime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCtime() {
            return ctime;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }
    }
}
