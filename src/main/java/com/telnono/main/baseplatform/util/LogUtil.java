/*
 * Sends messages to Android Log at five levels, each gated by one static enabled flag; setEnabled
 * also switches LogUtils so both stay in step.
 */
package com.telnono.main.baseplatform.util;

import android.util.Log;

/**
 * 日志输出，开关与 {@link LogUtils} 相同
 */
public class LogUtil {

    /**
     * Starts enabled, so messages are logged until setEnabled(false) is called.
     */
    private static boolean enabled = true;

    private LogUtil() {
    }

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
        LogUtils.setEnabled(enabled);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void v(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null message into the text null, so the Log call always
            // receives a non-null message.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }

    /**
     * debug logs at debug level, and log below logs at info level.
     */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }
}
