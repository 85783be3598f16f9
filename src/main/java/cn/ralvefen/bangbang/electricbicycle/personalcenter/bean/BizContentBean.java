/*
 * Two-string holder for a product code and transaction id, null unless set.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

public class BizContentBean {
    public String product_code;
    public String transaction_id;
}
