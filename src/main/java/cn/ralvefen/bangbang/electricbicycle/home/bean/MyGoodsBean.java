/*
 * Serializable goods item that mixes advertisement fields with cart fields such as goods_id, num
 * and the spec. Its private isSelect flag is false by default and is reached only through its
 * accessors.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

import java.io.Serializable;

public class MyGoodsBean implements Serializable {

    public int id;
    public String adname;
    public int entid;
    public int adid;
    public int position;
    public String img;
    public String endtime;
    public String price;
    public String ctime;


    public int goods_id;
    public int entry;
    public int adv_type_id;
    public int num;
    public String spec_id;
    public String spec_name;
    public String name;
    public String validity_date;

    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
