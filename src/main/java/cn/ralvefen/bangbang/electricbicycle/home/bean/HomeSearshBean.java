/*
 * Maps a search response: a code, a message and a list of matching goods, each with id,
 * goods_type, name, image, price and monthly_sales. It is a flat holder with getters and setters
 * only.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

import java.util.List;

/**
 * Response of the goodsSearch request: goods matching the home search.
 */
public class HomeSearshBean {

    private int code;
    private String msg;
    /**
     * Has no initializer, so it is null until set; check it before iterating.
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
     * Unlike GoodsBean, this row has an int id and a goods_type, has no stock, num or spec_name,
     * and is not Parcelable.
     */
    public static class DataBean {

        private int id;
        private int goods_type;
        private String name;
        private String img;
        /**
         * Price stays a String. monthly_sales below is an int that reads 0 when never set.
         */
        private String price;
        private int monthly_sales;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(int goods_type) {
            this.goods_type = goods_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public int getMonthly_sales() {
            return monthly_sales;
        }

        public void setMonthly_sales(int monthly_sales) {
            this.monthly_sales = monthly_sales;
        }
    }
}
