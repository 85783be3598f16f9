// Plain stand-in for the AMap map SDK (a map renderer): a camera move.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** A camera change made by {@link CameraUpdateFactory}: a new target and/or zoom level. */
public final class CameraUpdate {

    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The new target, or null to keep the current one. */
    LatLng target() {
        return target;
    }

    /** The new zoom level, or null to keep the current one. */
    Float zoom() {
        return zoom;
    }
}
