/*
 * Holds one user-guide entry, an id with a title and its content text, plus a visibility flag that
 * no constructor sets: it starts false and changes only through setVisible.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.Initialization;

public class UserGuideBean {
    //控制item的内容是否展示
    private boolean isVisible = false;


    private int userGuideId;
    private String titleName;
    private String titleContent;



    public UserGuideBean() {

    }

    /**
     * Leaves the visibility flag alone, so entries built here start with their content not shown;
     * the strings are stored as given, null included.
     */
    public UserGuideBean(int userGuideId, String titleName, String titleContent) {
        this.userGuideId = userGuideId;
        this.titleName = titleName;
        this.titleContent = titleContent;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public int getUserGuideId() {
        return userGuideId;
    }

    public void setUserGuideId(int userGuideId) {
        this.userGuideId = userGuideId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }
}
