/*
 * Keeps screen size, density and status bar height in public static fields and converts between
 * dp, sp and px. init fills the fields from a Context. The getScreenWidth/Height getters call
 * ensure, which fills the fields on first use from AppContextHolder, or from system resources when
 * no context exists. The conversion methods do not read the stored density: each one takes
 * DisplayMetrics fresh from the given Context, the application context, or system resources.
 */
package com.telnono.main.baseplatform.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.telnono.main.baseplatform.Application.AppContextHolder;

/**
 * 屏幕尺寸与 dp / sp / px 换算。init（或 GetInfo）在程序启动时读入屏幕参数；
 * 未初始化时按当前 Resources 的参数计算。
 */
public class ScreenUtil {

    /**
     * Raw pixel size from the last init or ensure. A width of 0 means nothing has been loaded yet,
     * and ensure uses that as its trigger.
     */
    public static int screenWidth;
    public static int screenHeight;
    /** 宽高中较小的一边 */
    public static int screenMin;
    /** 宽高中较大的一边 */
    public static int screenMax;
    /**
     * These start at 1.0 rather than 0, so reading them before init gives an identity scale
     * instead of zero.
     */
    public static float density = 1.0f;
    public static float scaleDensity = 1.0f;
    public static int densityDpi;
    /**
     * Only init sets this field; the no-context branch of ensure leaves it unchanged.
     */
    public static int statusbarheight;

    private ScreenUtil() {
    }

    /**
     * A null context leaves every field as it was.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Prefers the metrics of WindowManager's default display, and falls back to the resource
        // metrics when the service is unavailable.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Min and max give sides that do not depend on orientation: 1080x1920 and 1920x1080 both
        // give screenMin 1080 and screenMax 1920.
        screenMin = Math.min(screenWidth, screenHeight);
        screenMax = Math.max(screenWidth, screenHeight);
        density = dm.density;
        scaleDensity = dm.scaledDensity;
        densityDpi = dm.densityDpi;
        statusbarheight = getStatusBarHeight(context);
    }

    /**
     * 读入屏幕参数，同 init
     */
    public static void GetInfo(Context context) {
        init(context);
    }

    /**
     * Metrics of the registered application context, or of system resources when none is
     * registered. The context-free conversions use this.
     */
    private static DisplayMetrics metrics() {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            return context.getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Loads the fields only while screenWidth is still 0, so later calls cost a single comparison.
     */
    private static void ensure() {
        if (screenWidth == 0) {
            Context context = AppContextHolder.getContext();
            if (context != null) {
                init(context);
            } else {
                // Without a context the status bar height cannot be looked up, so statusbarheight
                // keeps its previous value.
                DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
                screenMin = Math.min(screenWidth, screenHeight);
                screenMax = Math.max(screenWidth, screenHeight);
                density = dm.density;
                scaleDensity = dm.scaledDensity;
                densityDpi = dm.densityDpi;
            }
        }
    }

    public static int getScreenWidth() {
        ensure();
        return screenWidth;
    }

    public static int getScreenHeight() {
        ensure();
        return screenHeight;
    }

    public static int getDisplayWidth() {
        return getScreenWidth();
    }

    public static int getDisplayHeight() {
        return getScreenHeight();
    }

    /**
     * 屏幕宽度减去两边各 marginDp 的边距
     */
    public static int getScreenWidth(Context context, int marginDp) {
        // Reads the width from the given context, not from the cached fields. For example, width
        // 1080 with a 16dp margin at density 3 gives 1080 - 2*48 = 984.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return width - 2 * dip2px(context, marginDp);
    }

    public static int getScreenWidthMinus(Context context, int marginDp) {
        return getScreenWidth(context, marginDp);
    }

    public static int getAvailableWidth(Context context, int marginDp) {
        return getScreenWidth(context, marginDp);
    }

    public static int dip2px(float dipValue) {
        // The +0.5 rounds positive results half up: 1dp at density 2.75 is 2.75 + 0.5 = 3.25,
        // truncated to 3. A negative value such as -2.75 becomes -2.25 and truncates to -2.
        return (int) (dipValue * metrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dipValue) {
        return dip2px(dipValue);
    }

    public static int dpToPx(float dipValue) {
        return dip2px(dipValue);
    }

    public static int dpToPx(Context context, float dipValue) {
        return dip2px(context, dipValue);
    }

    /**
     * The inverse of dip2px, with the same +0.5 rounding: 100px at density 3 gives 33.33 + 0.5,
     * truncated to 33.
     */
    public static int px2dip(float pxValue) {
        return (int) (pxValue / metrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        // Uses the platform's scaledDensity conversion and then truncates without the +0.5: 14sp
        // at 2.75 gives 38.5, cut to 38.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, metrics());
    }

    public static int px2sp(float pxValue) {
        // Divides by scaledDensity, which follows the user's font size setting, so the result can
        // differ from px2dip for the same pixels.
        return (int) (pxValue / metrics().scaledDensity + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension and returns 0 when the id is not
        // found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Uses the top of the visible window frame when it is positive, and otherwise uses the
        // dimension resource.
        if (frame.top > 0) {
            return frame.top;
        }
        // The cast selects the Context overload. Without it, this call would resolve to this same
        // method and recurse.
        return getStatusBarHeight((Context) activity);
    }
}
