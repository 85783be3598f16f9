/*
 * Plain holder of an address record's id, name, pid and type.
 */
package cn.ralvefen.bangbang.electricbicycle.login.bean;

public class AddressBean {

    public String id;
    public String name;
    public String pid;
    public int type;

}
