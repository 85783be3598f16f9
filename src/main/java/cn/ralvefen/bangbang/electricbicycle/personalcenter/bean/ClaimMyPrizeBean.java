/*
 * Keeps a won prize's activity name, date and time as three strings, set together by the
 * constructor and changeable one at a time through setters.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

public class ClaimMyPrizeBean {
     /**
      * These fields are package-private, so code outside this package reads and writes them only
      * through the accessors below.
      */
     String activitiesName;
    String winningDate;
    String winningTime;

    public String getActivitiesName() {
        return activitiesName;
    }

    public void setActivitiesName(String activitiesName) {
        this.activitiesName = activitiesName;
    }

    public String getWinningDate() {
        return winningDate;
    }

    public void setWinningDate(String winningDate) {
        this.winningDate = winningDate;
    }

    public String getWinningTime() {
        return winningTime;
    }

    public void setWinningTime(String winningTime) {
        this.winningTime = winningTime;
    }

    /**
     * No no-argument constructor exists, so every instance needs all three values; they are stored
     * as given, with no null checks.
     */
    public ClaimMyPrizeBean(String activitiesName, String winningDate, String winningTime) {
        this.activitiesName = activitiesName;
        this.winningDate = winningDate;
        this.winningTime = winningTime;
    }
}
