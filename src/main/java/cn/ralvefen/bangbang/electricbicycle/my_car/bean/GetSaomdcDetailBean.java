package cn.ralvefen.bangbang.electricbicycle.my_car.bean;

/**
 * Response of the getBatteryBinding request: a scanned battery and its binding status.
 */
public class GetSaomdcDetailBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String macno;
        public String battery_name;
        /**
         * 1 bound to this user, 2 not bound, other values bound to another user.
         */
        public int status;
    }
}
