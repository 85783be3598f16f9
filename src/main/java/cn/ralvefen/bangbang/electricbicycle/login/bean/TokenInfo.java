/*
 * Plain holder of a token, ry_token and user_id, all strings.
 */
package cn.ralvefen.bangbang.electricbicycle.login.bean;

public class TokenInfo {

    public String token;
    public String ry_token;
    public String user_id;

}
