/*
 * Offers dp/px conversion and screen sizes under several names; each method forwards directly to
 * ScreenUtil with its arguments unchanged and adds no logic of its own.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;

/**
 * dp / px 换算与屏幕尺寸，见 {@link ScreenUtil}
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(float dpValue) {
        return ScreenUtil.dip2px(dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        return ScreenUtil.dip2px(context, dpValue);
    }

    /**
     * dp2px is the same call as the one-argument dip2px.
     */
    public static int dp2px(float dpValue) {
        return ScreenUtil.dip2px(dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return ScreenUtil.dip2px(context, dpValue);
    }

    public static int px2dip(float pxValue) {
        return ScreenUtil.px2dip(pxValue);
    }

    public static int getScreenWidth() {
        return ScreenUtil.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtil.getScreenHeight();
    }

    /**
     * 屏幕宽度减去两边各 marginDp
     */
    public static int getContentWidth(Context context, int marginDp) {
        return ScreenUtil.getScreenWidth(context, marginDp);
    }

    /**
     * Same result as getContentWidth; both pass marginDp straight to
     * ScreenUtil.getScreenWidth(context, marginDp).
     */
    public static int getWidthWithMargin(Context context, int marginDp) {
        return ScreenUtil.getScreenWidth(context, marginDp);
    }
}
