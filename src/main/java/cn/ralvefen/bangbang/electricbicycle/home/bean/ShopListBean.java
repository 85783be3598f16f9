/*
 * Maps a shop list response: a code, a message and a list of shops, each with id, name, phone,
 * address and coordinates. Only the shop entries are Serializable, so a single shop can go into an
 * Intent or Bundle while the wrapper cannot.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the getShopList / checkShop requests: the list of shops.
 */
public class ShopListBean {

    private int code;
    private String msg;
    /**
     * Has no initializer, so it is null until set.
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

    /**
     * Serializable lets one shop travel as an extra. Any field added here must also be
     * Serializable, or writing the object fails.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String shop_name;
        private String phone;
        private String addressdetail;
        /**
         * lat and lng are doubles that read 0.0 when never set, and 0.0/0.0 is a real point on the
         * map, not a missing value.
         */
        private double lat;
        private double lng;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddressdetail() {
            return addressdetail;
        }

        public void setAddressdetail(String addressdetail) {
            this.addressdetail = addressdetail;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
