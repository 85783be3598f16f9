// Stand-in for the ImagePicker library's com.lzy.imagepicker.loader.ImageLoader (the library is not
// served by the package registry). The gallery and the camera are the device's own.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * How the picker screens draw an image file into a view; the app supplies one through
 * {@code ImagePicker.setImageLoader}.
 */
public interface ImageLoader {

    /** Draws a grid thumbnail; width and height are the cell size in pixels. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /** Draws the full-screen preview; width and height are the screen size in pixels. */
    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    /** Drops images the loader keeps in memory. */
    void clearMemoryCache();
}
