/*
 * Converts between dp, sp and pixels and reads screen sizes from the display metrics of
 * BaseLibConfig's app context, read anew on each call. BaseLibConfig must have been initialised
 * first. dp2px, dpToPx and toPixel all end in dip2px. getDialogWidth and getScreenWidthMinus are
 * getContentWidth under other names.
 */
package com.dorvono.dorvono.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * Screen sizes and unit changes, on the metrics of the app context.
 */
public class AbScreenUtil {

    public static DisplayMetrics getDisplayMetrics() {
        return BaseLibConfig.getContext().getResources().getDisplayMetrics();
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the cast rounds positive values to nearest: 10 dp at density 2.75 is
        // 27.5 + 0.5, giving 28 px. A negative value is only shifted then truncated toward zero:
        // -3 dp at 2.75 is -8.25 + 0.5 = -7.75, giving -7.
        return (int) (dpValue * getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dpValue) {
        return dip2px(dpValue);
    }

    public static int dpToPx(float dpValue) {
        return dip2px(dpValue);
    }

    public static int toPixel(float dpValue) {
        return dip2px(dpValue);
    }

    public static int px2dp(float pxValue) {
        return (int) (pxValue / getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        // applyDimension multiplies by scaledDensity, which follows the user's font size; the cast
        // truncates without the rounding dip2px adds.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getDisplayMetrics());
    }

    public static int px2sp(Context context, float pxValue) {
        // Uses the given context's metrics, not the app context's.
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthDp() {
        // Example: 1080 px at density 3 gives 360 dp.
        return px2dp(getScreenWidth());
    }

    public static int getDensityDpi() {
        return getDisplayMetrics().densityDpi;
    }

    /**
     * Screen width less a margin of marginDp on each side.
     */
    public static int getContentWidth(float marginDp) {
        // Example: 1080 px at density 3 with a 16 dp margin gives 1080 - 2 * 48 = 984 px; a margin
        // wider than half the screen gives a negative width.
        return getScreenWidth() - 2 * dip2px(marginDp);
    }

    public static int getDialogWidth(float marginDp) {
        return getContentWidth(marginDp);
    }

    public static int getScreenWidthMinus(float marginDp) {
        return getContentWidth(marginDp);
    }

    /**
     * Thickness of a list divider: one physical pixel at least, half a dp.
     */
    public static int getDividerSize() {
        // At density 3 this gives 1 px, since 1.5 is truncated; it reaches 2 px only from density
        // 4.
        return Math.max(1, (int) (getDisplayMetrics().density * 0.5f));
    }

    public static int getStatusBarHeight(View view) {
        return getStatusBarHeight(view.getContext());
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimension by name and gives 0 when it is absent; this is the
        // resource value, whether or not a status bar is shown.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
