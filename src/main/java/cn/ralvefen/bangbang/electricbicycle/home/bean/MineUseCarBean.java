/*
 * Holds a response whose data gives one vehicle's battery, macno, name, speed and type.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

public class MineUseCarBean  {


    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int battery;
        public String macno;
        public String name;
        public int speed;
        public int type;
    }
}
