// Small replacement for the Banner library's ImageLoader (com.youth.banner.loader, 1.4 API).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads a banner image into an ImageView; the app extends this with its own image library.
 * The banner calls {@link #createImageView} for each page and then {@link #displayImage}.
 */
public abstract class ImageLoader {

    /** Shows the image at {@code path} (a URL, file, resource id, ...) in {@code imageView}. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** Makes the view one page shows its image in. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
