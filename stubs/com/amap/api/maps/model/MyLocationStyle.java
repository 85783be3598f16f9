// Plain stand-in for the AMap map SDK (a map renderer and location device): how the own-position dot is shown.
package com.amap.api.maps.model;

/** Builder-style settings for the own-location display; each value can be read back. */
public class MyLocationStyle {

    private long interval = 2000L;
    private int myLocationType;
    private boolean showMyLocation = true;
    private int radiusFillColor;
    private float strokeWidth = 1f;

    /** Time between location fixes, in milliseconds. */
    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    /** How the map follows the own location; the stand-in only keeps the value. */
    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    /** Fill colour of the accuracy circle. */
    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    /** Outline width of the accuracy circle. */
    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
