/*
 * Holds one string, privacy_policy, as a plain public field with no behaviour.
 */
package cn.ralvefen.bangbang.electricbicycle.login.bean;

public class Yingshi {

    public String privacy_policy;
}
