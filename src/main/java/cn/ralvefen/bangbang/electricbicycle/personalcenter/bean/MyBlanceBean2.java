package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

/**
 * Response of getWalletInfo parsed whole; data has the shape of MyBlanceBean.
 */
public class MyBlanceBean2 {

    public int code;
    public String msg;
    public MyBlanceBean data;
}
