/*
 * Forwards tagged messages to android.util.Log at four levels, but only while a single static
 * switch is on.
 */
package com.telnono.main.baseplatform.util;

import android.util.Log;

public class LogUtils {

    /**
     * On by default; one setEnabled call mutes or unmutes logging for every caller in the process.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }

    public static void verbose(String tag, String info) {
        if(enabled) {
            Log.v(tag, info);
        }
    }

    public static void debug(String tag, String info) {
        if(enabled) {
            Log.d(tag, info);
        }
    }

    public static void info(String tag, String info) {
        if(enabled) {
            Log.i(tag, info);
        }
    }

    public static void error(String tag, String info) {
        if(enabled) {
            Log.e(tag, info);
        }
    }

}
