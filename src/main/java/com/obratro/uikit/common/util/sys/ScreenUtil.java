/*
 * Caches the screen size and density from DisplayMetrics for dp/px conversion.
 */
package com.obratro.uikit.common.util.sys;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与dp换算；init之前按密度1计算
 */
public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1f;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The short side is stored as the width and the long side as the height, whatever the
        // orientation at init.
        screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        screenHeight = Math.max(dm.widthPixels, dm.heightPixels);
        density = dm.density;
    }

    public static int dip2px(float dipValue) {
        // Adding 0.5 rounds to the nearest pixel: density 2 and 10.3 dp give 21.1, so 21 px.
        return (int) (dipValue * density + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / density + 0.5f);
    }
}
