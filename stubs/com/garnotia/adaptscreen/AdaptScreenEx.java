// Stand-in for the garnotia AdaptScreen library's AdaptScreenEx: screen adaptation by rescaling a Resources' DisplayMetrics so a design size spans the screen.
package com.garnotia.adaptscreen;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen adaptation against a design width. After {@link #adaptShorter(Resources, int)} one dp
 * of the adapted Resources is one design unit ("pt"), so dp sizes in layouts are design sizes.
 * {@link #pt2Px} and {@link #px2Pt} convert with the scale of the latest adaptation.
 */
public final class AdaptScreenEx {

    /** Pixels per design unit from the latest adaptShorter; 0 before the first one. */
    private static volatile float sPxPerPt;

    private AdaptScreenEx() {
    }

    /**
     * Sets density, scaledDensity and densityDpi of resources' DisplayMetrics so that the
     * screen's shorter side is designWidth dp. scaledDensity keeps the user's font scale. Returns
     * resources itself. Calling it again is harmless, as the result depends only on the screen
     * size in pixels.
     */
    public static Resources adaptShorter(Resources resources, int designWidth) {
        if (resources == null) {
            return null;
        }
        if (designWidth <= 0) {
            throw new IllegalArgumentException("designWidth must be positive: " + designWidth);
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int shorterSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (shorterSide <= 0) {
            return resources;
        }
        float density = shorterSide / (float) designWidth;
        float fontScale = resources.getConfiguration() != null ? resources.getConfiguration().fontScale : 1f;
        if (fontScale <= 0) {
            fontScale = 1f;
        }
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = Math.max(1, Math.round(density * DisplayMetrics.DENSITY_DEFAULT));
        sPxPerPt = density;
        return resources;
    }

    /**
     * Design units to pixels, rounded; a non-zero size gives at least one pixel. Before any
     * adaptation one pt counts as one dp of the system metrics.
     */
    public static int pt2Px(float pt) {
        float px = pt * pxPerPt();
        int rounded = Math.round(px);
        if (rounded == 0 && px != 0) {
            return px > 0 ? 1 : -1;
        }
        return rounded;
    }

    /** Pixels to design units, rounded. */
    public static int px2Pt(float px) {
        return Math.round(px / pxPerPt());
    }

    private static float pxPerPt() {
        float scale = sPxPerPt;
        if (scale > 0) {
            return scale;
        }
        float systemDensity = Resources.getSystem().getDisplayMetrics().density;
        return systemDensity > 0 ? systemDensity : 1f;
    }
}
