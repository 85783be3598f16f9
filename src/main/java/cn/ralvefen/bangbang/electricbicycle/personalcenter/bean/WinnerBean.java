/*
 * Wraps one winner name in a mutable String set by the constructor; no no-argument constructor
 * exists.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

public class WinnerBean {
    String WinnerName;

    public WinnerBean(String winnerName) {
        WinnerName = winnerName;
    }

    public String getWinnerName() {
        return WinnerName;
    }

    public void setWinnerName(String winnerName) {
        WinnerName = winnerName;
    }
}
