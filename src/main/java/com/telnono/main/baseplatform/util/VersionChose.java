/*
 * Reads this app's versionName and versionCode from PackageManager. It returns "" or 0 when the
 * context is null or the lookup fails.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 本程序的版本信息
 */
public class VersionChose {

    private VersionChose() {
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks only for basic package info. Both a missing package and any runtime
            // failure during the lookup become null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 版本名，如 "1.0"；取不到时为 ""
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        PackageInfo info = packageInfo(context);
        // A missing versionName also gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 版本号，取不到时为 0
     */
    public static int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        PackageInfo info = packageInfo(context);
        // Reads the int versionCode field; on newer platforms this holds only the low 32 bits of
        // the long version code.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 请求参数里的版本，即版本名
     */
    public static String getVersion(Context context) {
        // Returns the same text as getVersionName, including "" on failure.
        return getVersionName(context);
    }
}
