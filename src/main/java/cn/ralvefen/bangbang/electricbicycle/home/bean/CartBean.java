package cn.ralvefen.bangbang.electricbicycle.home.bean;

/**
 * Response of the goodsCartList request (cart list); only code and msg are read.
 */
public class CartBean {

    public int code;
    public String msg;
}
