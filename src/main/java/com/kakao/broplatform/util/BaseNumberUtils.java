package com.kakao.broplatform.util;

import android.content.Context;

import com.kakao.broplatform.R;

import java.math.BigDecimal;

/**
 * Numbers of the house screens: rounding for display, ranges with their unit, input parsing.
 */
public class BaseNumberUtils {

    /**
     * Rounds half up to the given scale (4.5 -> 5), so 120.0 shows as 120.
     */
    public static BigDecimal bigDecimalZero(double d, int scale) {
        return new BigDecimal(String.valueOf(d)).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Whole-number text of a value (rounded half up).
     */
    public static String bigDecimalZeroInt(double d) {
        return bigDecimalZero(d, 0).toPlainString();
    }

    /**
     * A range with its unit: "80-120㎡"; an end of -1 (no upper bound) gives "80㎡以上".
     */
    public static String endRangeViewAction(Context context, double start, double end, String unit) {
        if ((int) end == -1) {
            return bigDecimalZero(start, 0) + unit + context.getString(R.string.sys_above);
        }
        return bigDecimalZero(start, 0) + "-" + bigDecimalZero(end, 0) + unit;
    }

    /**
     * Like endRangeViewAction, with the unit after both ends: "80㎡-120㎡".
     */
    public static String endRangeViewActionNew(Context context, double start, double end, String unit) {
        if ((int) end == -1) {
            return bigDecimalZero(start, 0) + unit + context.getString(R.string.sys_above);
        }
        return bigDecimalZero(start, 0) + unit + "-" + bigDecimalZero(end, 0) + unit;
    }

    /**
     * Number typed into a field; empty or bad input counts as 0.
     */
    public static float StringToFloat(String str) {
        if (str == null || str.trim().length() == 0) {
            return 0f;
        }
        try {
            return Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
