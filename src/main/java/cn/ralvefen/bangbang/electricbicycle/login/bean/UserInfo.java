/*
 * Plain holder of a user's profile fields with no behaviour; ctime is a long and money a double,
 * while the other numeric fields are ints.
 */
package cn.ralvefen.bangbang.electricbicycle.login.bean;

public class UserInfo {

    public String id;
    public String username;
    public String mobile;
    public String nickname;
    public String identity_card;
    public String city_name;
    public String district_name;
    public String province_name;
    public String headimgurl;
    public long ctime;
    public String province;
    public String city;
    public String district;
    public int bangling_coin;
    public double money;
    public int integral;
    public String invite_code;
    public int pid;
    public String ry_token;

}
