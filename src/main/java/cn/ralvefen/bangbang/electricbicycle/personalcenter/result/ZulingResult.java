package cn.ralvefen.bangbang.electricbicycle.personalcenter.result;

/**
 * Response of rent_pact: the rental agreement as rich text.
 */
public class ZulingResult {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String rent_pact;
    }
}
