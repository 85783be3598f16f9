/*
 * Holds an order-creation response: a status code, a message and a DataBean naming the order and
 * the amount to pay.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

/**
 * Response of the order-creating requests (createOrder, createBatteryOrder, createPlatformPayOrder, pay, ...): the order to pay.
 */
public class CreateOrderBean {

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
     * All three values are Strings with no parsing, so real_money must be converted before any
     * sum, and any absent value stays null.
     */
    public static class DataBean {

        /**
         * order_no and trade_no are two distinct identifiers; this class keeps both without
         * relating them.
         */
        private String order_no;
        private String trade_no;
        private String real_money;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public String getReal_money() {
            return real_money;
        }

        public void setReal_money(String real_money) {
            this.real_money = real_money;
        }
    }
}
