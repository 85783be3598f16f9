package cn.ralvefen.bangbang.electricbicycle.util;

import android.util.Log;

/**
 * The app's debug log, under one tag.
 */
public class LgqLogutil {

    private static final String TAG = "lgq";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
