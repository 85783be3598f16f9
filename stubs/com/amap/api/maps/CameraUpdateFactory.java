// Plain stand-in for the AMap map SDK (a map renderer): makes camera moves.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** Makes {@link CameraUpdate}s for {@link AMap#moveCamera}. */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Changes the zoom level only; the target stays. */
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    /** Moves the camera to {@code target} at zoom level {@code zoom}. */
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
