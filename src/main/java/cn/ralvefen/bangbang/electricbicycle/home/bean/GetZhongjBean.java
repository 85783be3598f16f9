package cn.ralvefen.bangbang.electricbicycle.home.bean;

/**
 * Response of the checkPrize request (prize check); only code and msg are read.
 */
public class GetZhongjBean {

    public int code;
    public String msg;
}
