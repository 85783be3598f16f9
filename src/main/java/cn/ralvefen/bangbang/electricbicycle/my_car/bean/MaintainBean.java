/*
 * Holds code, msg and a data block in which id and both status values are strings. Every field is
 * private and has a getter and a setter.
 */
package cn.ralvefen.bangbang.electricbicycle.my_car.bean;

/**
 * Response of the maintain request: the battery and motor state of a car.
 */
public class MaintainBean {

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

        private String id;
        /**
         * Kept as the string received; nothing here parses or checks it, so any meaning of its
         * values is left to the code that reads it.
         */
        private String battery_status;
        /**
         * Same as battery_status: a raw string with no checks here.
         */
        private String machinery_status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBattery_status() {
            return battery_status;
        }

        public void setBattery_status(String battery_status) {
            this.battery_status = battery_status;
        }

        public String getMachinery_status() {
            return machinery_status;
        }

        public void setMachinery_status(String machinery_status) {
            this.machinery_status = machinery_status;
        }
    }
}
