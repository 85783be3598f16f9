/*
 * Pairs a battery number with an item number as two mutable strings.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

public class MyBatteryDetailsBean {
    String BatteryNumber;
    String ItemNumber;

    /**
     * Arguments come item first, the reverse of field order, so swapping them silently stores each
     * value in the other field.
     */
    public MyBatteryDetailsBean(String itemNumber, String batteryNumber) {
        BatteryNumber = batteryNumber;
        ItemNumber = itemNumber;
    }

    public String getBatteryNumber() {
        return BatteryNumber;
    }

    public void setBatteryNumber(String batteryNumber) {
        BatteryNumber = batteryNumber;
    }

    public String getItemNumber() {
        return ItemNumber;
    }

    public void setItemNumber(String itemNumber) {
        ItemNumber = itemNumber;
    }
}
