// Plain stand-in for the AMap map SDK (a map renderer): a marker icon holder.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** Holds the bitmap a marker is to be drawn with. The stand-in map never draws it. */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The bitmap given to the factory; may be null. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
