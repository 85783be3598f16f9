/*
 * Holds a cart response in which data is a list of groups, each with an adv_type_id, a name and a
 * validity_date. Each group's list holds its goods entries with price, quantity num and spec.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

import java.util.List;

public class NewCartBean  {


    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public int adv_type_id;
        public String name;
        public String validity_date;
        public List<GoodsDataBean> list;

        public static class GoodsDataBean {


            public int adv_type_id;
            public String ctime;
            public int entry;
            public int goods_id;
            public int id;
            public String img;
            public String name;
            public int num;
            public String price;
            public String spec_id;
            public String spec_name;
            public String validity_date;
        }
    }
}
