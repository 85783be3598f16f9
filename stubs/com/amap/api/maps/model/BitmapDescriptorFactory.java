// Plain stand-in for the AMap map SDK (a map renderer): makes marker icons.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** Wraps bitmaps as marker icons. */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** An icon holding {@code bitmap} as given (null is kept as null). */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
