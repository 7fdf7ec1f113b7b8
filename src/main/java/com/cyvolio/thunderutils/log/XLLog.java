/*
 * Wraps android.util.Log behind one static level switch: every method writes only while the level
 * is still LOG_LOGCAT. The level starts at LOG_LOGCAT and off() is the only method shown that
 * changes it, so once logging is off nothing in this class turns it back on.
 */
package com.cyvolio.thunderutils.log;

import android.util.Log;

public class XLLog {
    public static final int LOG_NO = 0;
    public static final int LOG_LOGCAT = 1;

    private static int logLevel = LOG_LOGCAT;

    /**
     * 关闭日志记录。
     */
    public static void off() {
        logLevel = LOG_NO;
    }

    public static void d(String tag, String msg) {
        // A null tag or message is skipped without notice rather than passed to Log.
        if (logLevel == LOG_LOGCAT && tag != null && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (logLevel == LOG_LOGCAT && tag != null && msg != null) {
            Log.e(tag, msg);
        }
    }

    /**
     * Ignores the tag and prints the throwable's stack trace to standard error instead of writing
     * through Log.
     */
    public static void e(String tag, Throwable cause) {
        if (cause != null && logLevel == LOG_LOGCAT) {
            cause.printStackTrace();
        }
    }

    public static void i(String tag, String msg) {
        if (logLevel == LOG_LOGCAT && tag != null && msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (logLevel == LOG_LOGCAT && tag != null && msg != null) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (logLevel == LOG_LOGCAT && tag != null && msg != null) {
            Log.w(tag, msg);
        }
    }

    private XLLog() {
    }
}
