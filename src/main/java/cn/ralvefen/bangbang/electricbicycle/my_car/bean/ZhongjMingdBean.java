package cn.ralvefen.bangbang.electricbicycle.my_car.bean;

/**
 * Response of the getPrizeUser request: the prizes and winners of a lottery.
 */
public class ZhongjMingdBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public static class Jianping {
            public String name;
            public String img;
        }

        public static class Mingd {
            public String username;
            public int num;
            public String prize_name;
        }
    }
}
