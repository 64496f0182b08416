/*
 * Turns doubles into display strings, either trimmed to at most two decimals or always padded to
 * exactly two.
 */
package com.kakao.topbroker.utils;

import java.text.DecimalFormat;

/**
 * 金额的显示格式
 */
public class NumberUtils {

    /**
     * 最多两位小数，去掉末尾的0，如 2.5
     */
    public static String format(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * 金额（万元），保留两位小数
     */
    public static String formatAmount(double amount) {
        // Always two decimals, so 3 gives 3.00 and 1.5 gives 1.50.
        return new DecimalFormat("0.00").format(amount);
    }

    /**
     * 金额（元），保留两位小数
     */
    public static String formatNumber(double number) {
        return new DecimalFormat("0.00").format(number);
    }
}
