package cn.ralvefen.bangbang.electricbicycle.my_car.bean;

import java.util.List;

/**
 * Response of the batteryList request: the user's batteries.
 */
public class MyDianchilistBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String battery_type;
        public String macno;
    }
}
