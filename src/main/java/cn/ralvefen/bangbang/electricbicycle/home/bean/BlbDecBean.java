/*
 * Carries the coin-deduction response: a status code, a message and a single DataBean with the
 * amounts.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

import java.io.Serializable;

/**
 * Response of the getBlbDecData / getBlbDecDataByGoods requests: coin (水滴) deduction data for an order.
 */
public class BlbDecBean {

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
     * Only DataBean is Serializable, so it can be put into an Intent or Bundle on its own while
     * the outer response cannot; its fields are all Strings, which serialize as they are.
     */
    public static class DataBean implements Serializable {

        /**
         * Amounts arrive as text, so any arithmetic needs them parsed first, and an absent field
         * stays null.
         */
        private String bangling_coin;
        private String max_use_blb;
        private String blb_price;

        public String getBangling_coin() {
            return bangling_coin;
        }

        public void setBangling_coin(String bangling_coin) {
            this.bangling_coin = bangling_coin;
        }

        public String getMax_use_blb() {
            return max_use_blb;
        }

        public void setMax_use_blb(String max_use_blb) {
            this.max_use_blb = max_use_blb;
        }

        public String getBlb_price() {
            return blb_price;
        }

        public void setBlb_price(String blb_price) {
            this.blb_price = blb_price;
        }
    }
}
