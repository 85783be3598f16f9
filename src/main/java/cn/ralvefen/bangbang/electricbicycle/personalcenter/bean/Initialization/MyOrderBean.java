/*
 * A plain id and label pair, built either empty and filled through setters or in one call through
 * the two-argument constructor.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.Initialization;

/**
 * Order screen entry: an id and the label shown in the list.
 */
public class MyOrderBean {
    /**
     * Same field names and shape as SetupBean; neither value is checked, so any id or a null name
     * is stored as given.
     */
    private int setupId;
    private String setupName;

    public MyOrderBean() {

    }

    public MyOrderBean(int setupId, String setupName) {
        this.setupId = setupId;
        this.setupName = setupName;
    }

    public int getSetupId() {
        return setupId;
    }

    public void setSetupId(int setupId) {
        this.setupId = setupId;
    }

    public String getSetupName() {
        return setupName;
    }

    public void setSetupName(String setupName) {
        this.setupName = setupName;
    }
}
