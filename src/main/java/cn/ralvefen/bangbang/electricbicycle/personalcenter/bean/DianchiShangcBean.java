package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

import java.util.List;

public class DianchiShangcBean {

    /**
     * id (string, optional): 商品id ,
     * img (string, optional): 图片 ,
     * price (string, optional): 价格 ,
     * name (string, optional): 商品名称
     */

    private int code;

    private String msg;
    /**
     * data is a list here, unlike the other Dianchi beans, and null when the key is missing.
     */
    public List<Prizelist> data;

    public class Prizelist {
        public int id;
        public String img;
        public String price;
        public String name;
    }

}
