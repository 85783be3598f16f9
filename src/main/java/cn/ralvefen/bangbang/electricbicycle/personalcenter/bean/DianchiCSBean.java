package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

public class DianchiCSBean {
    /**
     * type (string, optional): 类型 ,
     * use_car (string, optional): 适用车类 ,
     * specs (string, optional): 规格 ,
     * brand (string, optional): 品牌 ,
     * make_place (string, optional): 产地 ,
     * cell (string, optional): 电芯
     */

    private int code;

    /**
     * code and msg are private with no getters, so only data is reachable from outside.
     */
    private String msg;
    public Prizelist data;

    /**
     * data is a single object here, not a list, matching the keys listed above.
     */
    public class Prizelist {
        public String type;
        public String use_car;
        public String specs;
        public String brand;
        public String make_place;
        public String cell;
    }
}
