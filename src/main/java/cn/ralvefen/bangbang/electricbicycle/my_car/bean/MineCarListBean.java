package cn.ralvefen.bangbang.electricbicycle.my_car.bean;

import java.util.List;

/**
 * Response of the userDevice request: one page of the user's cars.
 */
public class MineCarListBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String macno;
        public String username;
        /**
         * 1 means there is a new bind application.
         */
        public int binding;
        public int is_owner;
        /**
         * 0 applying, 1 accepted, 2 refused.
         */
        public int status;
    }
}
