/*
 * Nests the records in two levels: data has one DataBean per date string, and each DataBean's list
 * holds the unlocks for that date with user name, mobile and ctime. The getters return the stored
 * lists themselves, not copies.
 */
package cn.ralvefen.bangbang.electricbicycle.my_car.bean;

import java.util.List;

/**
 * Response of unlock_log: unlock records grouped by date.
 */
public class UnlockingBean {

    private int code;
    private String msg;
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

        /**
         * A plain string as received; nothing here checks that the ctime values in list fall on
         * this date.
         */
        private String date;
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
         * One unlock; ctime is in seconds.
         */
        public static class ListBean {

            private String username;
            private String mobile;
            /**
             * In seconds, so multiply by 1000 before use as Java milliseconds, for example 86400
             * becomes 86400000 for java.util.Date.
             */
            private long ctime;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            /**
             * Returns the raw seconds with no conversion.
             */
            public long getCtime() {
                return ctime;
            }

            public void setCtime(long ctime) {
                this.ctime = ctime;
            }
        }
    }
}
