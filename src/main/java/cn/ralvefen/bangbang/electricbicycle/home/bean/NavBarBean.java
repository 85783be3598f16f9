/*
 * Maps the tabs response. Here data is a single object wrapping a list of entries, and each entry
 * pairs a desc label with an int sort value.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

import java.util.List;

/**
 * Response of the getNavBar request: the sort tabs of a goods list.
 */
public class NavBarBean {

    private int code;
    private String msg;
    /**
     * data is one object, not a list as in the other beans here, so the tabs are reached through
     * getData().getList(), and both steps can be null.
     */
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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String desc;
            /**
             * sort is an int that defaults to 0 when never set.
             */
            private int sort;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }
    }
}
