/*
 * Thin wrappers over android.util.Log that tag every message with NewbieGuide, one method per
 * level from verbose to error.
 */
package com.app.hubert.guide.util;

import android.util.Log;

/**
 * 指引库的日志
 */
public class LogUtil {

    private static final String TAG = "NewbieGuide";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
