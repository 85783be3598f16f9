/*
 * WebView whose every constructor swaps its context through getFixedContext. On API 21 and 22 the
 * view is therefore built on a context created from a fresh, empty Configuration, and on all other
 * levels it gets the caller's context as is.
 */
package cn.ralvefen.bangbang.electricbicycle.util.views;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {
    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(getFixedContext(context), attrs, defStyleAttr, privateBrowsing);
    }

    /**
     * Must be static because it runs inside the super constructor call, before the instance
     * exists; outside API 21 to 22 the passed context is returned unchanged.
     */
    public static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION
                .SDK_INT < Build.VERSION_CODES.M) {
            //android5、6的设备上会出现显示不全问题，需要填充该对象，才可以多屏适配，且正确显示
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

}
