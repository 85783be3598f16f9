// Plain stand-in for the AMap map SDK (a map renderer): where the map camera looks.
package com.amap.api.maps.model;

/** The camera's target (null until one is set) and zoom level. Immutable. */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
