/*
 * Wraps the createPlatformOrder response: a status code, a message and a DataBean holding only the
 * new order's id.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

/**
 * Response of the createPlatformOrder request: the order created from the cart.
 */
public class CreatePlatformOrderBean {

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

    public static class DataBean {

        /**
         * order_id is a String, unlike BannerBean's int goods_id, and stays null if the response
         * carries no data.
         */
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }
    }
}
