package cn.ralvefen.commonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's default SharedPreferences. init(Context) must run once, from the
 * Application's onCreate, before getDefault() is used.
 */
public final class PrefUtil {

    private static PrefUtil sDefault;

    private final SharedPreferences mPreferences;

    private PrefUtil(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    /**
     * Opens the default preferences file (the same one PreferenceManager uses) with the
     * application context. Calling it again replaces the instance.
     */
    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        sDefault = new PrefUtil(appContext.getSharedPreferences(
                appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE));
    }

    /**
     * @throws IllegalStateException if init(Context) has not been called
     */
    public static PrefUtil getDefault() {
        if (sDefault == null) {
            throw new IllegalStateException("PrefUtil.init(Context) must be called first");
        }
        return sDefault;
    }

    /**
     * Stores value under key. The write reaches memory at once and the disk in the background.
     */
    public void saveString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * The string stored under key, or defValue when there is none.
     */
    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }
}
