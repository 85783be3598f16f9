/*
 * Holds a response with code, message and version data: an integer version number, change text, a
 * size kept as a string and a url string.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.result;

public class VersionResult {


    /**
     * code : 0
     * msg : 获取成功
     */

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        /**
         * app_centent : 1.修复已知bug;2.修复已知bug;3.修复已知bug;4.修复已知bug;5.修复已知bug;6.修复已知bug
         * app_size : 2215340
         */

        public int app_versions;
        public String app_centent;
        public String app_size;
        public String url;
    }
}
