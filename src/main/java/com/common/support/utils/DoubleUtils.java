/*
 * Multiplies and divides doubles through BigDecimals built from each value's decimal string, so
 * multiply(0.1, 3) gives 0.3; divide rounds half up to scale places.
 */
package com.common.support.utils;

import java.math.BigDecimal;

public class DoubleUtils {
    public static double multiply(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.multiply(b2).doubleValue();

    }

    public static double divide(double d1, double d2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();//BigDecimal.ROUND_HALF_UP四舍五入
    }
}
