package cn.ralvefen.bangbang.electricbicycle.my_car.bean;

import java.util.List;

/**
 * Response of the renewalsOrder request: the renewal records of a battery.
 */
public class MyDianchiXufjlBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String order_no;
        public int months;
        public String money;
        public int blb_num;
        public String pay_type_name;
        /**
         * Seconds, as a string.
         */
        public String pay_time;
        /**
         * Seconds, as a string.
         */
        public String stop_time;
    }
}
