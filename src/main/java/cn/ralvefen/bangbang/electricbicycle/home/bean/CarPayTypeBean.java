/*
 * Models the car payment-type response. Under data sit a coin count, one full-payment option and a
 * list of instalment options, all exposed through plain getters and setters with no logic.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the getCarPayType request: full-payment and instalment options for a car.
 */
public class CarPayTypeBean {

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
         * blb_num is text, as are the money fields below; nothing here parses or checks them.
         */
        private String blb_num;
        private FullPayBean full_pay;
        /**
         * stage stays null, not empty, if the list is never set, so callers that iterate it need a
         * null check.
         */
        private List<StageBean> stage;

        public String getBlb_num() {
            return blb_num;
        }

        public void setBlb_num(String blb_num) {
            this.blb_num = blb_num;
        }

        public FullPayBean getFull_pay() {
            return full_pay;
        }

        public void setFull_pay(FullPayBean full_pay) {
            this.full_pay = full_pay;
        }

        public List<StageBean> getStage() {
            return stage;
        }

        public void setStage(List<StageBean> stage) {
            this.stage = stage;
        }

        /**
         * FullPayBean is not Serializable, unlike StageBean, and neither is the enclosing
         * DataBean, so only a single StageBean can be passed through an Intent or Bundle as
         * Serializable.
         */
        public static class FullPayBean {

            private String pay_money;

            public String getPay_money() {
                return pay_money;
            }

            public void setPay_money(String pay_money) {
                this.pay_money = pay_money;
            }
        }

        /**
         * StageBean holds only Strings and ints, so Java serialization of it needs nothing more.
         */
        public static class StageBean implements Serializable {

            private String id;
            /**
             * num and day are ints and read 0 when unset, whereas id is a String and reads null.
             */
            private int num;
            private int day;
            private String pay_money;
            /**
             * perstaging_money and pay_money are separate Strings; no code here derives one from
             * the other.
             */
            private String perstaging_money;
            private String first_blb_num;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public String getPay_money() {
                return pay_money;
            }

            public void setPay_money(String pay_money) {
                this.pay_money = pay_money;
            }

            public String getPerstaging_money() {
                return perstaging_money;
            }

            public void setPerstaging_money(String perstaging_money) {
                this.perstaging_money = perstaging_money;
            }

            public String getFirst_blb_num() {
                return first_blb_num;
            }

            public void setFirst_blb_num(String first_blb_num) {
                this.first_blb_num = first_blb_num;
            }
        }
    }
}
