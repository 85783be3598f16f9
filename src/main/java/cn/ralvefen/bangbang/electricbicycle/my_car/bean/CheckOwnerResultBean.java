package cn.ralvefen.bangbang.electricbicycle.my_car.bean;

/**
 * Response of the is_binding request (does the car have an owner); only code and msg are read.
 */
public class CheckOwnerResultBean {

    public int code;
    public String msg;
}
