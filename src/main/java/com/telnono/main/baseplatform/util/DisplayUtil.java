/*
 * Converts between dp, sp and pixels using the context's display metrics, rounding each result to
 * the nearest int.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;

/**
 * dp / px 换算
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(float dipValue, Context context) {
        // Adding 0.5f before the int cast rounds instead of truncating: 3dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dipValue, Context context) {
        return dip2px(dipValue, context);
    }

    public static int px2dip(float pxValue, Context context) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float spValue, Context context) {
        // Uses scaledDensity, which also reflects the user's font size setting.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
