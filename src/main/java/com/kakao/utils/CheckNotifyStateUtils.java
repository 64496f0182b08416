/*
 * Reads whether the app may post notifications, and opens the matching system settings screen for
 * this package.
 */
package com.kakao.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知权限：是否允许本应用显示通知，以及打开系统的通知设置页
 */
public class CheckNotifyStateUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置；较早的系统打开应用详情页
     */
    public static void openNotificationSetting(Context context) {
        Intent intent = new Intent();
        // Android 8.0 (API 26) and later have a per-app notification screen keyed by package name;
        // earlier versions only reach the app details screen, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
