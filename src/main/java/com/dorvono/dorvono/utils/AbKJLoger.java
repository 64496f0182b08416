/*
 * Gates Android debug logging behind two static switches that start false. debug prints only when
 * debugEnabled is set, and logActivity needs both flags, logging key and message joined with no
 * separator under the tag activity_state.
 */
package com.dorvono.dorvono.utils;

import android.util.Log;

public final class AbKJLoger {
    private static boolean debugEnabled = false;
    private static boolean activityLogEnabled = false;

    public static final void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static final void setActivityLogEnabled(boolean enabled) {
        activityLogEnabled = enabled;
    }

    public static final void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static final void logActivity(String key, String message) {
        if (activityLogEnabled && debugEnabled) {
            Log.d("activity_state", key + message);
        }
    }
}
