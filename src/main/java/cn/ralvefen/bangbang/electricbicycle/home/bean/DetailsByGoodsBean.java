/*
 * Carries the goods-detail response for a non-car item. It holds code and msg, plus a DataBean
 * with the item's images, price, score, sales, stock, deduction cap, content, parameter and buy
 * count, all through plain getters and setters.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

/**
 * Response of the detailsByGoods request: the detail of a (non-car) goods item.
 */
public class DetailsByGoodsBean {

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
     * Unlike the car detail's DataBean, this one is not Serializable, so it cannot be handed over
     * as a Serializable extra; it has max_offset_money in place of blb_num and no totalPrice.
     */
    public static class DataBean {

        private String id;
        private String name;
        private String img;
        /**
         * imgs is one String, not a list; any splitting of it happens outside this class.
         */
        private String imgs;
        private String price;
        private String score;
        /**
         * monthly_sales and stock are ints that read 0 when unset, so an absent value looks like
         * zero.
         */
        private int monthly_sales;
        private int stock;
        /**
         * max_offset_money is text like price, so any comparison with an amount needs parsing
         * first.
         */
        private String max_offset_money;
        private String content;
        private String parameter;
        /**
         * buyNum is an int that stays 0 until setBuyNum assigns it.
         */
        private int buyNum;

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

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public String getMax_offset_money() {
            return max_offset_money;
        }

        public void setMax_offset_money(String max_offset_money) {
            this.max_offset_money = max_offset_money;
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
    }
}
