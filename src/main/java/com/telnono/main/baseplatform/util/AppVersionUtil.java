/*
 * Static pass-through that returns the version name and version code reported by VersionChose for
 * the given context.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;

/**
 * 本程序的版本信息，见 {@link VersionChose}
 */
public class AppVersionUtil {

    private AppVersionUtil() {
    }

    public static String getVersionName(Context context) {
        return VersionChose.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return VersionChose.getVersionCode(context);
    }
}
