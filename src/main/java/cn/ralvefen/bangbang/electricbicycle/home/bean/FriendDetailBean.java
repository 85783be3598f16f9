/*
 * Carries one user's profile: ids, names, avatar URL, sex, province, city and district codes with
 * their names, the is_friend flag, and the ry_no and ry_token values.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

public class FriendDetailBean {

    public String user_id;
    public String username;
    public String nickname;
    public String headimgurl;
    public int sex;
    public String province;
    public String province_name;
    public String city;
    public String city_name;
    public String district;
    public String district_name;
    public int is_friend;
    public String ry_no;
    public String ry_token;
}
