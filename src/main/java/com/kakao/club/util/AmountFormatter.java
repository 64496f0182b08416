/*
 * Static helpers for showing and reading area and price numbers. The scaled and range forms
 * delegate to BaseNumberUtils, the plain form and parsing are done here, and the Amount-named
 * methods are aliases that give identical results.
 */
package com.kakao.club.util;

import android.content.Context;

import java.math.BigDecimal;

/**
 * 面积、价格的显示与读取。
 */
public class AmountFormatter {

    /**
     * 保留 scale 位小数（四舍五入）
     */
    public static BigDecimal format(float value, int scale) {
        return BaseNumberUtils.toScaledDecimal(value, scale);
    }

    public static BigDecimal formatAmount(float value, int scale) {
        return format(value, scale);
    }

    /**
     * 去掉末尾多余的 0，如 85.50 显示为 85.5、90.0 显示为 90
     */
    public static String format(float value) {
        // String.valueOf gives the shortest float text, so 85.5f becomes "85.5" rather than a long
        // binary expansion; 90.0f gives "90.0", strips to 9E+1, and toPlainString prints "90". NaN
        // or infinite values make the BigDecimal constructor throw NumberFormatException.
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    /**
     * 区间，如 "80-120万"；上限为 -1 时为 "80万以上"
     */
    public static String formatRange(Context context, float min, float max, String unit) {
        return BaseNumberUtils.formatPriceRange(context, min, max, unit);
    }

    /**
     * 读出输入框里的数，空或不是数时为 0
     */
    public static float parse(String text) {
        if (text == null || text.trim().length() == 0) {
            return 0;
        }
        try {
            // Float.parseFloat also accepts text such as "NaN", "Infinity" or "1e3", which come
            // back as those values rather than 0.
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float parseAmount(String text) {
        return parse(text);
    }
}
