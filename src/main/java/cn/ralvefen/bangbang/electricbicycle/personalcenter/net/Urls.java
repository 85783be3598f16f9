/*
 * Endpoint addresses used by the personal-center requests, each formed by appending a path to
 * BASE_URL.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.net;

public interface Urls {

    String BASE_URL = "https://api.backend.example";
    String getUserInfo = BASE_URL + "/wxsite/User/api";


    String getInfoCenter = BASE_URL + "/Wxsite/Device/api";

    String getUploadPictures = BASE_URL + "/wxsite/Base/api";
}
