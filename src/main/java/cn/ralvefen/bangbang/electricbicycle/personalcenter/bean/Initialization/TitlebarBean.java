/*
 * Holds one title bar entry: a display name, a selected flag and an integer status; the
 * three-argument constructor sets all three, while setters exist only for the name and the flag.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.Initialization;

public class TitlebarBean {
    private String titlebarName;
    /**
     * Boxed, so it stays null after the no-argument constructor until it is set.
     */
    private Boolean titlebarSelect;
    public int status;

    public TitlebarBean() {

    }

    public TitlebarBean(String titlebarName, Boolean titlebarSelect, int status) {
        this.titlebarName = titlebarName;
        this.titlebarSelect = titlebarSelect;
        this.status = status;
    }

    public String getTitlebarName() {
        return titlebarName;
    }

    public void setTitlebarName(String titlebarName) {
        this.titlebarName = titlebarName;
    }

    public Boolean getTitlebarSelect() {
        return titlebarSelect;
    }

    public void setTitlebarSelect(Boolean titlebarSelect) {
        this.titlebarSelect = titlebarSelect;
    }
}
