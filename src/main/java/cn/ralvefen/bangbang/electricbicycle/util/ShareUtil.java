/*
 * Stores loose strings and int flags in one private SharedPreferences file; writes use apply, so
 * they return at once and reach disk later, while reads in the same process see them immediately.
 */
package cn.ralvefen.bangbang.electricbicycle.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ralvefen.bangbang.electricbicycle.App;

/**
 * SharedPreferences 存取小工具，保存零散的字符串和整数标记（如 "gge"、"is_owner"）。
 * 使用 App 的 application context，App.onCreate 之后才能调用。
 */
public class ShareUtil {

    private static final String FILE_NAME = "share_data";

    /**
     * Looked up on each call and not cached here; the platform returns one shared instance per
     * file name.
     */
    private static SharedPreferences getSp() {
        return App.instance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存字符串
     */
    public static void sharedPstring(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    /**
     * 保存整数
     */
    public static void sharedPint(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    /**
     * 读取整数，没有保存过时返回 0
     */
    public static int getSharedInt(String key) {
        return getSp().getInt(key, 0);
    }
}
