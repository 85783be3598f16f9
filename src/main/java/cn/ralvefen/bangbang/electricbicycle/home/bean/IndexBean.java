/*
 * Maps one page of goods: a code, a message and a list of GoodsBean. This is the same item type as
 * PlatformIndexBean, so items from both can be handled as one type.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

import java.util.List;

/**
 * Response of the index request: one page of car goods.
 */
public class IndexBean {

    private int code;
    private String msg;
    /**
     * Has no initializer, so it is null until set.
     */
    private List<GoodsBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<GoodsBean> getData() {
        return data;
    }

    public void setData(List<GoodsBean> data) {
        this.data = data;
    }
}
