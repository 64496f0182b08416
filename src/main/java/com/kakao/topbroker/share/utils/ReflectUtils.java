package com.kakao.topbroker.share.utils;

import android.app.Application;

import java.lang.reflect.Method;

/**
 * The share library has no context of its own: it asks the process for its Application.
 */
public class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * The running Application (ActivityThread.currentApplication), or null when the process has
     * none yet.
     */
    public static Application getApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThread.getMethod("currentApplication");
            return (Application) currentApplication.invoke(null);
        } catch (Exception e) {
            LogUtils.logError("cannot get application: " + e.getMessage());
            return null;
        }
    }
}
