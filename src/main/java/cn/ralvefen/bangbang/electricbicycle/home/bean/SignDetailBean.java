/*
 * Holds two int values, integral and add_num.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

public class SignDetailBean {

    public int integral;
    public int add_num;
}
