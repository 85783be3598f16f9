package cn.ralvefen.commonlibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows short toasts through one shared Toast, so a new message replaces the one on screen instead
 * of queueing behind it. Must be called on the main thread.
 */
public final class ToastUtil {

    private static Toast sToast;

    private ToastUtil() {
    }

    /**
     * Shows text as a short toast, cancelling any toast this class is still showing. A null
     * context or an empty text shows nothing.
     */
    public static void show(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context keeps the shared toast from holding on to an activity.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
