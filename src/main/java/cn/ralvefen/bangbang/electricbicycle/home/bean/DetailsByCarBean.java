/*
 * Carries the car-detail response: code and msg, plus a DataBean describing one item. The item has
 * images, price, score, sales, stock, coin amount, content, parameter, buy count and total price,
 * all behind plain getters and setters.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

import java.io.Serializable;

/**
 * Response of the detailsByCar request: the detail of a car goods item.
 */
public class DetailsByCarBean {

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

    /**
     * DataBean is Serializable and holds only Strings and ints, so a whole item can be put in an
     * Intent or Bundle; the outer response is not Serializable.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String name;
        private String img;
        /**
         * img and imgs are each a single String; this class does not split imgs into a list.
         */
        private String imgs;
        /**
         * price and score are text, so comparing or summing them requires parsing first.
         */
        private String price;
        private String score;
        /**
         * monthly_sales and stock are ints and default to 0 when absent, which cannot be told
         * apart from a real zero.
         */
        private int monthly_sales;
        private String blb_num;
        private int stock;
        /**
         * is_full_pay is an int flag whose values this class does not interpret.
         */
        private int is_full_pay;
        private String content;
        private String parameter;
        /**
         * buyNum reads 0 and totalPrice reads null until their setters assign them.
         */
        private int buyNum;
        private String totalPrice;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getMonthly_sales() {
            return monthly_sales;
        }

        public void setMonthly_sales(int monthly_sales) {
            this.monthly_sales = monthly_sales;
        }

        public String getBlb_num() {
            return blb_num;
        }

        public void setBlb_num(String blb_num) {
            this.blb_num = blb_num;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getIs_full_pay() {
            return is_full_pay;
        }

        public void setIs_full_pay(int is_full_pay) {
            this.is_full_pay = is_full_pay;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getParameter() {
            return parameter;
        }

        public void setParameter(String parameter) {
            this.parameter = parameter;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }
    }
}
