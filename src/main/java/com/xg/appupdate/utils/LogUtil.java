/*
 * Thin wrapper over android.util.Log: debug and info output appear only while UpdateService's
 * debug flag is on, while errors are always logged.
 */
package com.xg.appupdate.utils;

import android.util.Log;

/**
 * 更新库的日志，debug 级别只在 UpdateService.setDebug(true) 时输出
 */
public class LogUtil {

    public static void debug(String tag, String msg) {
        if (UpdateService.isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        if (UpdateService.isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(msg));
    }

    public static void errorWithStack(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
