/*
 * Static helpers that read the package name and version through the context kept by
 * AppContextHolder, and check through the system ActivityManager whether the process named after
 * the package is in the foreground.
 */
package com.telnono.main.baseplatform.util;

import android.app.ActivityManager;
import android.content.Context;

import com.telnono.main.baseplatform.Application.AppContextHolder;

import java.util.List;

/**
 * 本程序的包名、版本与前台状态
 */
public class ApplicationUtils {

    private ApplicationUtils() {
    }

    /**
     * 包名，取不到时为 ""
     */
    public static String getPacakgeName() {
        Context context = AppContextHolder.getContext();
        // Returns an empty string instead of failing when no context has been stored yet.
        return context == null ? "" : context.getPackageName();
    }

    public static String getPackageName() {
        return getPacakgeName();
    }

    /**
     * 当前版本名
     */
    public static String getNowVersion() {
        // Unlike getPacakgeName, hands the held context to VersionChose even when it is null.
        return VersionChose.getVersionName(AppContextHolder.getContext());
    }

    public static String getVersionName() {
        return getNowVersion();
    }

    public static int getVersionCode() {
        return VersionChose.getVersionCode(AppContextHolder.getContext());
    }

    /**
     * 程序是否在前台
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process named exactly after the package matches, so processes with a
            // ":suffix" name are skipped. The first match decides the result, and only
            // IMPORTANCE_FOREGROUND counts, so a merely visible process gives false.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // Reached when no listed process carries the package name.
        return false;
    }
}
