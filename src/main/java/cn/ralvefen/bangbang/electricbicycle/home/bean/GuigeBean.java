/*
 * Maps a two-level response: a code and message over a list of groups. Each group has its own name
 * and its own list of options, and each option has an id, name, price and selection flag. Every
 * level is getters and setters with no logic.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

import java.util.List;

/**
 * Response of the getGoodsSpec request: spec groups of a goods item, each with its options.
 */
public class GuigeBean {

    private int code;
    private String msg;
    /**
     * Has no initializer, so it is null until assigned.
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

    /**
     * One group; its data list holds the choices within that group, and reuses the name data like
     * the outer list.
     */
    public static class DataBean {

        private String name;
        private List<TypeDataBean> data;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<TypeDataBean> getData() {
            return data;
        }

        public void setData(List<TypeDataBean> data) {
            this.data = data;
        }

        public static class TypeDataBean {

            private int id;
            private String name;
            /**
             * Price is kept as a String, as in GoodsBean, so any sum needs parsing by the caller.
             */
            private String price;
            /**
             * ifselect defaults to false and has a setter, so the flag can be changed on the
             * client after parsing.
             */
            private boolean ifselect;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public boolean isIfselect() {
                return ifselect;
            }

            public void setIfselect(boolean ifselect) {
                this.ifselect = ifselect;
            }
        }
    }
}
