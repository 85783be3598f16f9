/*
 * Holds a response made of an integer code, a message and a nested data object with company name,
 * introduction, logo path and phone number.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.result;

public class AboutUsResult {


    /**
     * code : 0
     * msg : 获取成功
     */

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        /**
         * logo : upload/20210531113215585226195.jpg
         */

        public String company_name;
        public String introduce;
        public String logo;
        public String tel;
    }
}
