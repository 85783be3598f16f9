/*
 * Holds a response with a code, a msg and a data object listing cart_ids.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

import java.util.List;

public class CreateShopBean  {


    public int code;
    public String msg;
    public DataBaen data;
    public class DataBaen {
        public List<Integer> cart_ids;
    }
}
