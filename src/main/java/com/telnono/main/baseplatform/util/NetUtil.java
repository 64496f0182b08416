/*
 * Reports connectivity from ConnectivityManager's active network: whether one is connected, and
 * whether it is Wi-Fi.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {

    private NetUtil() {
    }

    /**
     * 当前是否有可用网络
     */
    public static boolean checkNetIsAccess(Context context) {
        // A null context or a missing service counts as offline rather than failing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // An active network can exist without being connected, so isConnected must also be true.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return checkNetIsAccess(context);
    }

    /**
     * 是否为 WIFI
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Requires a connected active network of TYPE_WIFI; other types such as mobile return
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
