/*
 * Converts a dp value to whole pixels using the screen density, rounding to the nearest pixel.
 */
package com.kakao.finance.util;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DisplayUtil {

    public static int dpToPx(float dpValue, Context context) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
