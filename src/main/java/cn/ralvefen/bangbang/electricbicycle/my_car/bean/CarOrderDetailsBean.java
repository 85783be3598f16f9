package cn.ralvefen.bangbang.electricbicycle.my_car.bean;

/**
 * Response of the getCarOrderDetails request (car order detail): how the bike was paid, read by
 * PayStatusActivity. Times are in seconds.
 */
public class CarOrderDetailsBean {

    public int code;
    public String msg;
    public Data data;

    public static class Data {
        /**
         * 支付类型 id, "2": 分期付款
         */
        public String pay_type;
        /**
         * 支付类型名称, e.g. "全款" / "分期付款"
         */
        public String pay_type_name;
        /**
         * 应付金额
         */
        public double total_price;
        /**
         * 实付金额
         */
        public double real_money;
        /**
         * 首次付款时间
         */
        public long ctime;
        /**
         * 分期期数
         */
        public int interest_num;
        /**
         * 分期方式名称; when empty, interest_day (每月几号缴费) is shown
         */
        public String stage_type_name;
        public int interest_day;
        /**
         * 每期金额
         */
        public double stage_money;
        /**
         * 本期缴费时间
         */
        public long pay_time;
        /**
         * 逾期天数, 0: 未逾期
         */
        public int overdue_day;
        /**
         * 逾期金额
         */
        public double overdue_money;
    }
}
