/*
 * Holds one postal address record: region codes each paired with a display name, recipient details
 * and two int flags, and is Serializable for Java serialization.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
    public String id;
    public String user_id;
    public String province;
    public String province_name;
    public String city;
    public String city_name;
    public String area;
    public String area_name;
    public String name;
    public String mobile;
    public String address;
    public String post_code;
    public int sex;
    public int is_default;
}
