/*
 * Holds one string, user_pact, as a plain public field with no behaviour.
 */
package cn.ralvefen.bangbang.electricbicycle.login.bean;

public class UserProtocol {

    public String user_pact;
}
