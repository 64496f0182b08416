/*
 * Formats a float to at most two decimals, so 2.50 prints as 2.5 and 3.0 as 3.
 */
package com.kakao.topbroker.utils;

import java.text.DecimalFormat;

/**
 * 金额、面积的显示格式：最多两位小数，去掉末尾的0
 */
public class MoneyFormatter {

    public static String format(float value) {
        return new DecimalFormat("0.##").format(value);
    }
}
