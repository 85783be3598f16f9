// Plain stand-in for the AMap map SDK (a map renderer and location device): keeps what it is given; own location is the device's last known one.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The map controller of a {@link MapView}. It keeps markers, the camera, the UI settings and the
 * own-location style, and draws nothing itself (the MapView shows marker titles as text).
 *
 * <p>Own location comes from the device's {@link LocationManager}: each time it is switched on
 * with {@link #setMyLocationEnabled}{@code (true)}, the {@link OnMyLocationChangeListener} is told
 * once, on the main thread, with the newest last known location of the device's enabled providers
 * (extras {@code "errorCode"} 0), or, when the device knows none, with a {@link Location} at 0,0
 * whose extras hold a non-zero {@code "errorCode"} ({@value #ERROR_NO_LOCATION}) and an
 * {@code "errorInfo"} text.
 */
public class AMap {

    /** Told about each own-location fix. */
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    /** The error code reported when the device knows no location. */
    private static final int ERROR_NO_LOCATION = 1;
    private static final String ERROR_NO_LOCATION_INFO =
            "Location is not available on this device";
    private static final float DEFAULT_ZOOM = 10f;

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(null, DEFAULT_ZOOM);
    private MyLocationStyle myLocationStyle;
    private OnMyLocationChangeListener myLocationChangeListener;
    private boolean myLocationEnabled;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Applies the update's target and/or zoom at once. */
    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        camera = new CameraPosition(
                update.target() != null ? update.target() : camera.target,
                update.zoom() != null ? update.zoom() : camera.zoom);
        view.postInvalidate();
    }

    /** The current camera target (null until set) and zoom. */
    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }

    /**
     * Switches own location on or off. Switching it on reports the location once, on the main
     * thread, to the listener set at that time (if own location is still on and the view is not
     * destroyed by then).
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        if (enabled) {
            mainHandler.post(this::reportLocation);
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    private void reportLocation() {
        OnMyLocationChangeListener listener = myLocationChangeListener;
        if (!myLocationEnabled || listener == null || view.isDestroyed()) {
            return;
        }
        Location known = lastKnownLocation();
        Location location = known == null ? new Location("stand-in") : new Location(known);
        Bundle extras = new Bundle();
        extras.putInt("errorCode", known == null ? ERROR_NO_LOCATION : 0);
        extras.putString("errorInfo", known == null ? ERROR_NO_LOCATION_INFO : "success");
        location.setExtras(extras);
        listener.onMyLocationChange(location);
    }

    /** The newest last known location of the device's enabled providers; null when none is known or allowed. */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        if (manager == null) {
            return null;
        }
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                return null;
            }
        }
        return newest;
    }

    /** Adds a marker made from {@code options} (kept as given) and redraws the view. */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        synchronized (markers) {
            markers.add(marker);
        }
        view.postInvalidate();
        return marker;
    }

    /** Removes every marker and redraws the view; the stand-in draws no own-location overlay to keep. */
    public void clear(boolean isKeepMyLocationOverlay) {
        synchronized (markers) {
            markers.clear();
        }
        view.postInvalidate();
    }

    /** A new list of the markers on the map, in the order added; changing it leaves the map as is. */
    public List<Marker> getMapScreenMarkers() {
        synchronized (markers) {
            return new ArrayList<>(markers);
        }
    }
}
