package cn.ralvefen.bangbang.electricbicycle.personalcenter.result;

/**
 * Response of stage_pact: the instalment agreement as rich text.
 */
public class StagePactResult {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String stage_pact;
    }
}
