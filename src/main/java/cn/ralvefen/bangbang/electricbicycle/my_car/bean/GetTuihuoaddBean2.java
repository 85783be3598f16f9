/*
 * Nests the data as code and msg, then data, then a list of express entries that each hold only a
 * company name. Every field is private and has a getter and a setter.
 */
package cn.ralvefen.bangbang.electricbicycle.my_car.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of returnAddress: the courier companies offered for a goods return.
 */
public class GetTuihuoaddBean2 {

    private int code;
    private String msg;
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private List<ExpressBean> express;

        /**
         * Returns the stored list itself, not a copy, so changes made through it also change this
         * bean.
         */
        public List<ExpressBean> getExpress() {
            return express;
        }

        public void setExpress(List<ExpressBean> express) {
            this.express = express;
        }

        /**
         * A courier company; Serializable because it is returned in an Intent.
         */
        public static class ExpressBean implements Serializable {

            /**
             * The only field of ExpressBean, so a serialized entry holds nothing but this name.
             */
            private String company_name;

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }
        }
    }
}
