package cn.ralvefen.bangbang.electricbicycle.my_car.bean;

/**
 * One member of a bike (member request): who is bound and whether they are the owner.
 */
public class BikeMemberBean {

    public String id;
    public String username;
    public String mobile;
    /**
     * 1 for the owner.
     */
    public int is_owner;
}
