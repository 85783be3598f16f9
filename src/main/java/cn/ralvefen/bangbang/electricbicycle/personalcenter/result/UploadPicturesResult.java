/*
 * Holds one uploaded picture's id and relative storage path, both kept as strings.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.result;

public class UploadPicturesResult {

    /**
     * id : 1
     * path : upload/user/1604040603268789517565.jpg
     */

    public String id;
    public String path;
}
