package cn.ralvefen.bangbang.electricbicycle.my_car.bean;

import java.util.List;

/**
 * Response of the getPrizeUser request: the prizes and winners of a lottery.
 */
public class ZhongjMingdBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        /**
         * The lottery's prizes, and the winners of this page.
         */
        public List<Jianping> prize;
        public List<Mingd> list;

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
