package cn.ralvefen.bangbang.electricbicycle.my_car.bean;

import java.util.List;

/**
 * Response of the advGoods request: a lottery round with its prizes, participants and goods.
 */
public class ShangpingQingdBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<JiangpingBean> prize;
        /**
         * 1 means the user has joined this round.
         */
        public int canyu;
        public int raffle_num;
        public int user_num;
        public String memo;
        public String[] user;
        /**
         * Progress in percent.
         */
        public int rate;
        public List<ShangpingBean> list;

        public static class JiangpingBean {
            public String name;
            public String img;
        }

        public static class ShangpingBean {
            public int goods_id;
            public String img;
            public String price;
            public String original_price;
        }
    }
}
