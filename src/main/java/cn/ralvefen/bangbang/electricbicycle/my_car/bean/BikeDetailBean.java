package cn.ralvefen.bangbang.electricbicycle.my_car.bean;

/**
 * Response of the car_details request: the detail of one of the user's cars.
 */
public class BikeDetailBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String id;
        public String name;
        /**
         * Metres, as an integer string.
         */
        public String mileage;
        /**
         * Seconds.
         */
        public long ctime;
        public int battery;
        /**
         * 2 means this car is already the default one.
         */
        public int is_default;
        public String lat;
        public String lng;
    }
}
