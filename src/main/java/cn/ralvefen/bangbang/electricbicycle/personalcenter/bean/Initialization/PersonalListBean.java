package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.Initialization;

/**
 * Personal centre menu entry: a type, an icon resource id and a title.
 */
public class PersonalListBean {
    private int type;
    /**
     * A drawable/mipmap resource id, handed to GlideUtil.setPic.
     */
    private int img;
    private String listTitle;

    public PersonalListBean() {

    }

    public PersonalListBean(int type, int img, String listTitle) {
        this.type = type;
        this.img = img;
        this.listTitle = listTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }
}
