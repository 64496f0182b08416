/*
 * Formats numbers for display. formatMoney gives grouped amounts with two decimals, and roundToInt
 * rounds to the nearest integer. toChineseNumber spells out numbers of up to five digits in
 * Chinese numerals: it writes the leading digit with its unit, recurses on the remainder, and uses
 * digitToChinese for single digits.
 */
package com.dorvono.dorvono.utils;

import java.text.NumberFormat;

/**
 * Function: 数据类工具
 */

public class AbNumberUtils {

    /**
     * 根据数值返回指定精度的数字字符串描述，例：
     *
     * 400显示效果为400.00元；30则为30.00；
     *
     * 401.23则为401.23；
     *
     * 无论是否有小数，整数部分使用逗号分割；例如：1,234,567,890.00
     * @param source 源数值
     */
    public static String formatMoney(double source) {
        // 实例化格式化器
        NumberFormat formatter = NumberFormat.getInstance();

        // 设置小数位数
        formatter.setMinimumFractionDigits(2);
        // Minimum and maximum are both two, so 30 prints as 30.00 and 401.235 is rounded to two
        // places; grouping separators follow the default locale.
        formatter.setMaximumFractionDigits(2);

        // 设置整数位数
        formatter.setMaximumIntegerDigits(10);
        // With a ten-digit cap, NumberFormat drops the most significant digits of larger integer
        // parts.
        formatter.setMinimumIntegerDigits(1);

        // 返回格式化结果
        return formatter.format(source);
    }

    /**
     * 按四舍五入取整
     *
     * @param value 源数值
     */
    public static int roundToInt(double value) {
        // Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2; the long result is
        // narrowed to int.
        return (int) Math.round(value);
    }

    /**
     * 将阿拉伯数字转成汉字
     */
    public static String toChineseNumber(int number) {
        String result = "";
        // The length of the decimal string selects the branch; a string longer than five
        // characters matches none and returns an empty string.
        String card = String.valueOf(number);
        // 整数部分
        if (card.length() == 1) {
            result += digitToChinese(number);
        } else if (card.length() == 2) {// 十位数
            String digit = card.substring(0, 1);
            // Example: 15 gives 十 then 五, while 25 gives 二十 then 五; 20 recurses on 0, which adds
            // nothing.
            if (digit.equals("1")) {
                result += "十";// "一十"省略“一”
            } else {
                result += digitToChinese(number / 10) + "十";
            }
            result += toChineseNumber(number % 10);
        } else if (card.length() == 3) {// 百位数
            result += digitToChinese(number / 100) + "百";
            String s_b = String.valueOf(number % 100);
            // 百位后为两位数，其中有0的情况，追加“零”
            if (s_b.length() < 2 && number % 100 != 0) {
                result += "零";
            }
            // Teens after a hundreds digit keep their 一, so 115 gives 一百一十五, since the two-digit
            // branch alone would write 十五.
            if (number % 100 >= 10 && number % 100 < 20) {
                result += "一";
            }
            result += toChineseNumber(number % 100);
        } else if (card.length() == 4) {// 千位数
            result += digitToChinese(number / 1000) + "千";
            String s_c = String.valueOf(number % 1000);
            if (s_c.length() < 3 && number % 1000 != 0) {// 千位后为三位数，其中有0的情况，追加“零”
                result += "零";
            }
            if (number % 1000 >= 10 && number % 1000 < 20) {
                result += "一";
            }
            // 1050 takes the 零 branch because 50 has fewer than three characters, giving 一千零五十.
            result += toChineseNumber(number % 1000);
        } else if (card.length() == 5) {// 万位数
            result += digitToChinese(number / 10000) + "萬";
            String s_c = String.valueOf(number % 10000);
            if (s_c.length() < 4 && number % 10000 != 0) {// 万位后为四位数，其中有0的情况，追加“零”
                result += "零";
            }
            if (number % 10000 >= 10 && number % 10000 < 20) {
                result += "一";
            }
            result += toChineseNumber(number % 10000);
        }
        return result;
    }

    /**
     * Returns an empty string for 0 or any value outside 1 to 9, which is how trailing zeros
     * vanish in toChineseNumber.
     */
    private static String digitToChinese(int digit) {
        String result = "";
        switch (digit) {
            case 1:
                result = "一";
                break;
            case 2:
                result = "二";
                break;
            case 3:
                result = "三";
                break;
            case 4:
                result = "四";
                break;
            case 5:
                result = "五";
                break;
            case 6:
                result = "六";
                break;
            case 7:
                result = "七";
                break;
            case 8:
                result = "八";
                break;
            case 9:
                result = "九";
                break;
        }
        return result;
    }
}
