package cn.ralvefen.bangbang.electricbicycle.home.adapter;

/**
 * One repayment option row: every month months, on day day, paying money.
 */
public class RepaymentDayBean {

    private int day;
    private String month;
    private String money;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
