// Small replacement for the CombineBitmap library's layout-manager type in
// com.othershe.combinebitmap.layout (the library is not served by the package registry).
package com.othershe.combinebitmap.layout;

import android.graphics.Rect;

/**
 * Decides where each sub-image goes inside the square combined bitmap.
 */
public interface ILayoutManager {

    /**
     * Returns one rectangle per sub-image, in pixels inside a {@code size} x {@code size} square.
     *
     * @param size  side of the combined bitmap
     * @param gap   space between sub-images and around the edge
     * @param count number of sub-images
     */
    Rect[] layout(int size, int gap, int count);
}
