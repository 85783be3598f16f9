/*
 * Holds a server reply whose data is a list of objects, each carrying one picture id as a string;
 * the accessors only read and write fields.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.result;

import java.util.List;

/**
 * Response of uploadPicMul: the ids of the uploaded pictures.
 */
public class UploadPicMulResult {

    private int code;
    private String msg;
    /**
     * Null, not an empty list, until setData is called.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
