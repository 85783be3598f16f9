// Plain stand-in for the UMeng share SDK (a share service): an image to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** An image to be shared, kept as the bitmap given. */
public class UMImage {

    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
