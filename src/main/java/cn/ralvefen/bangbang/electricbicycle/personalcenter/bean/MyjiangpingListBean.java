package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

import java.io.Serializable;
import java.util.List;

public class MyjiangpingListBean {
    /**
     * prize (integer, optional): 0:未中奖 1:已中奖 2:未中奖 ,
     * prize_time (string, optional): 中奖时间 ,
     * name (string, optional): 活动名称 ,
     * raffle_num (integer, optional): 剩余抽奖次数 ,
     * id (integer, optional): id ,
     * adv_type (string, optional): 类型 1大转盘,2摇色子,3刮刮乐
     */
    private int code;

    private String msg;
    public List<MiniPrizelist> data;

    public class MiniPrizelist implements Serializable {
        /**
         * Both 0 and 2 mean not won, so test for 1 to detect a win.
         */
        public int prize;
        public String prize_time;
        public String name;
        public int raffle_num;
        public int id;
        /**
         * Only the key adv_type_id fills this field.
         */
        public int adv_type_id;
    }

}
