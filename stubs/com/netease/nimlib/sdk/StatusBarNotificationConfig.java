// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.StatusBarNotificationConfig).
package com.netease.nimlib.sdk;

/**
 * Unlike the SDK's class, this stub has no vibrate or notificationSound fields.
 */
public class StatusBarNotificationConfig {

    public Class<? extends android.app.Activity> notificationEntrance;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
    public boolean ring;
    public boolean titleOnlyShowAppName;
    public boolean notificationFolded;
}
