// Plain stand-in for the AMap map SDK (a map renderer): the map's control settings.
package com.amap.api.maps;

/** Keeps the map's UI switches. The stand-in map shows no controls either way. */
public final class UiSettings {

    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    /** Whether the (+/-) zoom buttons are to be shown. */
    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
