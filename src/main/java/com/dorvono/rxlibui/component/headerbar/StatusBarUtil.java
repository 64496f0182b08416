/*
 * Static helpers for the status bar. Colour setting is handed to StatusBarCompat. setTranslucent
 * lets content draw under a transparent bar, and setLightMode flips the icon style. setPaddingTop
 * pushes a view's content below the bar by the height that getStatusBarHeight reports. The style
 * and padding helpers below it only forward to those methods.
 */
package com.dorvono.rxlibui.component.headerbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: its colour, a transparent status bar over the content, light (dark-icon)
 * mode, and keeping title bars clear of it.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's own status_bar_height dimension by name. An id of 0 means it
        // was not found, and the height is then reported as 0, so any padding added is 0 too.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void setColor(Activity activity, @ColorInt int color) {
        StatusBarCompat.setStatusBarColor(activity, color);
    }

    /**
     * The content reaches under a transparent status bar.
     */
    public static void setTranslucent(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the content lay out under the status bar, and LAYOUT_STABLE keeps
        // the insets steady when bars show or hide. Existing flags are kept by OR-ing.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Dark icons on the status bar (light true) or light ones (Android 6 on).
     */
    public static void setLightMode(Activity activity, boolean light) {
        // Below Android 6 the light-status-bar flag does not exist, so the call does nothing
        // there.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarStyle(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    /**
     * Pads the view's top by the status bar's height (once), for a view under a transparent
     * status bar.
     */
    public static void setPaddingTop(Activity activity, View view) {
        if (activity == null || view == null) return;
        // The tag marks a view already padded, so a repeat call, or a call through any of the
        // aliases below, does not add the height a second time.
        Object done = view.getTag(com.dorvono.dorvono.R.id.tag_status_bar_padding);
        if (Boolean.TRUE.equals(done)) return;
        int height = getStatusBarHeight(activity);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed pixel height grows; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are skipped.
        // For example, a 48px bar with a 24px status bar becomes 72px tall with 24px more top
        // padding, so its content area stays 48px.
        if (lp != null && lp.height > 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
        view.setTag(com.dorvono.dorvono.R.id.tag_status_bar_padding, Boolean.TRUE);
    }

    /**
     * All three aliases share setPaddingTop and its tag, so mixing them still pads only once.
     */
    public static void setTitleBarPadding(Activity activity, View view) {
        setPaddingTop(activity, view);
    }

    public static void setStatusBarPadding(Activity activity, View view) {
        setPaddingTop(activity, view);
    }

    public static void fitTitleBar(Activity activity, View view) {
        setPaddingTop(activity, view);
    }
}
