/*
 * Paints the window's status bar a given colour, then on Android 6 and later turns the status bar
 * icons dark or light according to isLightColor's brightness test of that same colour.
 */
package com.dorvono.rxlibui.component.headerbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour from Android 5 (Lollipop) on.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class StatusBarCompatLollipop {

    /**
     * Paints the status bar in the colour; on a light colour the icons turn dark (Android 6 on).
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        // The window draws a status bar colour only when it draws system bar backgrounds and the
        // translucent status flag is cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Starts from the current flags so that other system UI flags survive; only the
            // light-status-bar bit changes.
            int flags = decor.getSystemUiVisibility();
            if (isLightColor(statusColor)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    static boolean isLightColor(@ColorInt int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        // Weighted brightness of the RGB bytes, with alpha ignored, on a 0–255 scale. White gives
        // 255000/1000 = 255 and counts as light; pure red gives 76245/1000 = 76 and counts as
        // dark.
        return (r * 299 + g * 587 + b * 114) / 1000 >= 186;
    }
}
