package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

/**
 * A missing status reads as 0, the same as not bound.
 */
public class IsBindingBean {
    /**
     * status 状态 0:未绑定 1:已绑定
     */

    public int status;
}
