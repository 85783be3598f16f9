/*
 * Getter and setter holder for the carBinding response: code and msg at the top, then a nested
 * object with an owner flag and the list of bind requests, each request being a public-field
 * DataBean.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

import java.util.List;

/**
 * Response of carBinding: the bind requests for a bike and whether the user owns it.
 */
public class BindListBean {

    private int code;
    private String msg;
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * An is_owner flag appears here for the whole response and again on every request entry.
         */
        private int is_owner;
        /**
         * Named data like the outer field, so the requests are reached as getData().getData().
         */
        private List<DataBean> data;

        public int getIs_owner() {
            return is_owner;
        }

        public void setIs_owner(int is_owner) {
            this.is_owner = is_owner;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            public String id;
            public String macno;
            /**
             * Seconds or milliseconds; SystemUtil.formatData accepts both.
             */
            public long ctime;
            public String username;
            public String mobile;
            /**
             * 0 pending, 1 bound.
             */
            public int status;
            /**
             * Per-entry copy of the owner flag; nothing here ties it to the outer value.
             */
            public int is_owner;
        }
    }
}
