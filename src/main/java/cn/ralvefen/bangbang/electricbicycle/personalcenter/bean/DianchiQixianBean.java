package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

import java.io.Serializable;
import java.util.List;

public class DianchiQixianBean implements Serializable {
    /**
     * deposit (string, optional): 押金 ,
     * list (Array[Prizelist], optional): 分期信息
     */

    private int code;

    private String msg;
    public Prizelist data;

    public class Prizelist implements Serializable {
        public String deposit;
        /**
         * Null when the key is missing. Check for null as well as empty before showing the
         * options.
         */
        public List<MiniPrizelist> list;

        public class MiniPrizelist implements Serializable {
            /**
             * id (integer, optional): id ,
             * blb_num (integer, optional): 分期数 ,
             * money (string, optional): 价格 ,
             * rent_month (integer, optional): 计算月
             */

            public int id;
            public int blb_num;
            /**
             * money is a string for each option, while blb_num and rent_month are ints that read 0
             * when absent.
             */
            public String money;
            public int rent_month;
        }

    }

}
