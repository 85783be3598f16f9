package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

import java.util.List;

public class MyIntegralBean {
    /*
       integral: integer, optional, 我的积分 ,
      list (Array[Listbean], optional): 列表 )
      id：表示这条积分来源的记录id。
     */

    public static class DataBean {
        public long ctime;
        public String id;
        public int integral;
        public int blb_num;
    }

    public String integral_explain;
    public int integral;
    /**
     * Left null when the key is missing, so check it before iterating.
     */
    public List<DataBean> list;

}
