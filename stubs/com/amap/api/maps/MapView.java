// Plain stand-in for the AMap map SDK's MapView (a map renderer): no tiles, only a plain background and the markers' titles as text.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * A map view that draws no map: a plain light background with the title of each marker of its
 * {@link AMap} written one per line, as a visible sign of what the map holds. Of the lifecycle
 * calls only {@link #onDestroy()} matters: after it no location report is delivered.
 */
public class MapView extends FrameLayout {

    private static final int BACKGROUND = 0xFFE8EEF2;
    private static final int TEXT_COLOR = 0xFF333333;

    private final AMap map = new AMap(this);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(BACKGROUND);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    /** The map of this view; the same object on every call. */
    public AMap getMap() {
        return map;
    }

    /** Nothing to set up: the stand-in map needs no state from the bundle. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Nothing of the map is saved. */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        destroyed = true;
    }

    boolean isDestroyed() {
        return destroyed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Marker> markers = map.getMapScreenMarkers();
        float lineHeight = textPaint.getFontSpacing();
        float x = getPaddingLeft() + lineHeight / 2;
        float y = getPaddingTop() + lineHeight;
        for (Marker marker : markers) {
            String title = marker.getTitle();
            if (title == null || title.isEmpty()) {
                continue;
            }
            canvas.drawText(title, x, y, textPaint);
            y += lineHeight;
            if (y > getHeight()) {
                break;
            }
        }
    }
}
