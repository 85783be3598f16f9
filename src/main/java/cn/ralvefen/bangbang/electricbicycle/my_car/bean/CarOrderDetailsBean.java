package cn.ralvefen.bangbang.electricbicycle.my_car.bean;

/**
 * Response of the getCarOrderDetails request (car order detail); only code and msg are read.
 */
public class CarOrderDetailsBean {

    public int code;
    public String msg;
}
