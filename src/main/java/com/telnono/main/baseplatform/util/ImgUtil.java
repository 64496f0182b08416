/*
 * Converts between dp and pixels using display density; unlike DisplayUtil it returns unrounded
 * floats, e.g. 3dp at density 1.5 gives 4.5.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class ImgUtil {

    private ImgUtil() {
    }

    public static float dip2px(Context context, float dipValue) {
        return dipValue * context.getResources().getDisplayMetrics().density;
    }

    public static float px2dip(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density;
    }
}
