/*
 * Summarizes one order as strings for number, image, name and deposit, plus int status, id and
 * goods_id that read 0 when unset.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

public class DIanchiDdBean {

    //    "order_no":"2017112415080600000001",
    //    "img":"Uploads/Service/brand/1177403.jpg",
    //    "goods_name":"小鸟WQP6科技品牌高速电动车",
    //    "status":0,
    //    "id":2
    //            "deposit": "3000.S00",

    public String order_no;
    public String img;
    public String goods_name;
    /**
     * The deposit is a String, so callers parse it before any arithmetic.
     */
    public String deposit;
    public int status;
    public int id;
    public int goods_id;

}
