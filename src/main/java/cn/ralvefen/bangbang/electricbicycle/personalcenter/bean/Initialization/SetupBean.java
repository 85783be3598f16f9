/*
 * An id and label pair, created empty and filled through setters, or set at once through the
 * two-argument constructor.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.Initialization;

/**
 * Settings screen entry: an id and the label shown in the list.
 */
public class SetupBean {
    /**
     * Mirrors MyOrderBean field for field; values are stored as given, with no check on the id or
     * a null name.
     */
    private int setupId;
    private String setupName;

    public SetupBean() {

    }

    public SetupBean(int setupId, String setupName) {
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
