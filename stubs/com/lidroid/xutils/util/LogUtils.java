/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.util.LogUtils): debug lines under the calling class's tag.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static boolean allowD = true;

    private static String tag() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        String name = trace.length > 3 ? trace[3].getClassName() : "xUtils";
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static void d(String content) {
        if (allowD) {
            Log.d(tag(), content);
        }
    }
}
