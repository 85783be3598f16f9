// Stand-in for the ImagePicker library's com.lzy.imagepicker.bean.ImageItem (the library is not
// served by the package registry). The gallery and the camera are the device's own.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * One image: a file on the device, as listed by the media store or written by the camera app.
 * Two items are equal when their paths are equal, so a selection survives being passed through an
 * Intent.
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Display name of the file. */
    public String name;
    /** Absolute path of the file. */
    public String path;
    /** File size in bytes. */
    public long size;
    /** Pixel width, 0 when unknown. */
    public int width;
    /** Pixel height, 0 when unknown. */
    public int height;
    /** MIME type such as image/jpeg. */
    public String mimeType;
    /** When the image was added, in seconds since the epoch (the media store's DATE_ADDED). */
    public long addTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        String other = ((ImageItem) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public String toString() {
        return "ImageItem{" + path + "}";
    }
}
