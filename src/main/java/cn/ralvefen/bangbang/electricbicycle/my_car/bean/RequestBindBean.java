package cn.ralvefen.bangbang.electricbicycle.my_car.bean;

/**
 * Response of the car_binding request (IoT bind application); only code and msg are read.
 */
public class RequestBindBean {

    public int code;
    public String msg;
}
