/*
 * Writes a message at debug level under the given tag.
 */
package com.kakao.utils.config;

import android.util.Log;

/**
 * 调试日志
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
