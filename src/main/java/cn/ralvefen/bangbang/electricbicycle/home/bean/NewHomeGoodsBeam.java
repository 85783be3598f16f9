/*
 * Maps a nested response: a code and message over a list of categories. Each category has an id,
 * name, validity_date and its own list of goods entries, and each entry carries goods_id, type,
 * image, price and original_price. There is no logic here, only getters and setters at three
 * levels.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

import java.util.List;

/**
 * Response of the indexAdv request: home ad categories, each with its goods and validity date.
 */
public class NewHomeGoodsBeam {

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
         * The category id is a String, while the entries below use an int goods_id.
         */
        private String id;
        private String name;
        /**
         * validity_date is kept as a String, so any date comparison needs parsing by the caller.
         */
        private String validity_date;
        /**
         * The inner list reuses the name data, like the outer one, so getData() returns a
         * different type at each level.
         */
        private List<DataBeanTwo> data;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValidity_date() {
            return validity_date;
        }

        public void setValidity_date(String validity_date) {
            this.validity_date = validity_date;
        }

        public List<DataBeanTwo> getData() {
            return data;
        }

        public void setData(List<DataBeanTwo> data) {
            this.data = data;
        }

        /**
         * One goods entry of a category; unlike GoodsBean it is not Parcelable.
         */
        public static class DataBeanTwo {

            private int goods_id;
            private String type;
            private String img;
            /**
             * price and original_price are both Strings, so comparing them needs parsing first.
             */
            private String price;
            private String original_price;

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }
        }
    }
}
