/*
 * Serializable pair of a long time and a userId, built either empty or with both values.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

import java.io.Serializable;

public class SignBean implements Serializable {
    public SignBean() {
    }

    public SignBean(long time, String userId) {
        this.time = time;
        this.userId = userId;
    }

    public long time;
    public String userId;

}
