// Stand-in for the garnotia MyUtils library's LogPlus: logging shortcuts over android.util.Log that tag each line with the calling class.
package com.garnotia.myutils;

import android.util.Log;

/**
 * Log helpers. The one-argument forms use the calling class's simple name as tag. Messages
 * longer than logcat keeps in one entry are split over several lines.
 */
public final class LogPlus {

    private static final String DEFAULT_TAG = "LogPlus";
    /** Logcat drops text past about 4000 bytes per entry; stay well under in chars. */
    private static final int MAX_CHUNK = 2000;
    /** Longest tag older Android versions accept. */
    private static final int MAX_TAG_LENGTH = 23;

    private LogPlus() {
    }

    public static void d(String msg) {
        log(Log.DEBUG, callerTag(), msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, callerTag(), msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, String msg) {
        if (tag == null || tag.isEmpty()) {
            tag = DEFAULT_TAG;
        } else if (tag.length() > MAX_TAG_LENGTH) {
            tag = tag.substring(0, MAX_TAG_LENGTH);
        }
        String text = String.valueOf(msg);
        if (text.length() <= MAX_CHUNK) {
            Log.println(priority, tag, text);
            return;
        }
        for (int start = 0; start < text.length(); start += MAX_CHUNK) {
            Log.println(priority, tag, text.substring(start, Math.min(text.length(), start + MAX_CHUNK)));
        }
    }

    /** Simple name of the first class on the stack outside LogPlus, without inner-class parts. */
    private static String callerTag() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (!className.equals(LogPlus.class.getName())) {
                String simple = className.substring(className.lastIndexOf('.') + 1);
                int inner = simple.indexOf('$');
                return inner > 0 ? simple.substring(0, inner) : simple;
            }
        }
        return DEFAULT_TAG;
    }
}
