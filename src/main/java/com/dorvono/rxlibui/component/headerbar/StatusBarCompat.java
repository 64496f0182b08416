package com.dorvono.rxlibui.component.headerbar;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.view.View;

/**
 * Status bar colour on every Android version this app runs on.
 */
public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompatLollipop.setStatusBarColor(activity, statusColor);
        }
    }

    /**
     * Paints the status bar in the colour resource; a given content view keeps clear of it
     * (fitsSystemWindows).
     */
    public static void setStatusBarColor(Activity activity, @ColorRes int colorRes, View contentView) {
        if (activity == null) return;
        setStatusBarColor(activity, activity.getResources().getColor(colorRes));
        if (contentView != null) {
            contentView.setFitsSystemWindows(true);
        }
    }
}
