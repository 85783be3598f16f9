// Small replacement for the BGAQRCode library's BGAQRCodeUtil: unit conversion helpers.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.TypedValue;

/** Size helpers for QR code views and bitmaps. */
public final class BGAQRCodeUtil {

    private BGAQRCodeUtil() {
    }

    /** {@code dpValue} density-independent pixels in pixels of this context's display, rounded. */
    public static int dp2px(Context context, float dpValue) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics()));
    }
}
