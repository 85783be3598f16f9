package cn.ralvefen.bangbang.electricbicycle.my_car.bean;

/**
 * Response of the batteryDetail request: the detail of one of the user's batteries.
 */
public class MyDianchiDeatilBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public int battery_id;
        public String macno;
        public String battery_type;
        /**
         * Seconds, as a string.
         */
        public String active_time;
        /**
         * Seconds, as a string.
         */
        public String stop_time;
        public String battery;
        public int build_status;
        public int battery_status;
        public String lat;
        public String lng;
    }
}
