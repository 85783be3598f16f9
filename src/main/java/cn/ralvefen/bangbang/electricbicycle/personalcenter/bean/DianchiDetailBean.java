package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

import java.io.Serializable;

/**
 * The inner class is non-static, so serializing it also writes the outer instance; both are
 * Serializable.
 */
public class DianchiDetailBean implements Serializable {
    /**
     * id (integer, optional): 电池id ,
     * name (string, optional): 电池名称 ,
     * imgs (string, optional): 四张轮播图 ,
     * price (string, optional): 价格 ,
     * content (string, optional): 商品详情
     */

    private int code;

    private String msg;
    public Prizelist data;

    public class Prizelist implements Serializable {
        public int id;
        public String name;
        public String imgs;
        /**
         * A string, so it must be parsed before any arithmetic.
         */
        public String price;
        public String content;
    }
}
