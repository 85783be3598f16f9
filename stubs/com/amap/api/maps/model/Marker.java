// Plain stand-in for the AMap map SDK (a map renderer): a marker placed on the map.
package com.amap.api.maps.model;

/** A marker added to the map; keeps the options it was made from. */
public final class Marker {

    private final MarkerOptions options;

    /** Made by the map's addMarker. */
    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }
}
