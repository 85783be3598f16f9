/*
 * Holds a response's numeric code and message as public fields.
 */
package cn.ralvefen.bangbang.electricbicycle.base;

public class BaseBean {

    public int code;
    public String msg;

}
