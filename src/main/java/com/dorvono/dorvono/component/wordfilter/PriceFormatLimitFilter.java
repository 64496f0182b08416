/*
 * Input filter for amount fields that limits the digits before and after the decimal point. A
 * limit of 0 or below, including the default -1, turns that check off. A '.' is handled first and
 * never reaches the digit checks.
 */
package com.dorvono.dorvono.component.wordfilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入限制
 * 限制整数和小数位数
 */
public class PriceFormatLimitFilter implements InputFilter {

    private int integerLimit = -1;//整数位位数
    private int decimalLimit = -1;//小数位数

    public PriceFormatLimitFilter() {
    }

    public PriceFormatLimitFilter(int integerLimit) {
        this.integerLimit = integerLimit;
    }

    public PriceFormatLimitFilter(int integerLimit, int decimalLimit) {
        this.integerLimit = integerLimit;
        this.decimalLimit = decimalLimit;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty source means a deletion, which is allowed.
        if ("".equals(source.toString())) {
            return null;
        }
        // A '.' typed into an empty field becomes "0.", and a second '.' is refused.
        if (source.equals(".") && dest.toString().length() == 0) {
            return "0.";//首位为选中点
        }
        if (source.equals(".") && dest.toString().contains(".")) {
            return "";//删除不符合规范输入
        }
        if (source.equals(".") && !dest.toString().contains(".")) {
            return null;
        }

        //限制整数位位数
        if (integerLimit > 0) {
            if (dest.toString().contains(".")) {
                int dotInsertPosition = dest.toString().indexOf(".");
                // Refuse when the integer part is full and the insertion point is at or before the
                // dot. E.g. with integerLimit 3 and dest "123.4", dstart 2 is refused, while
                // dstart 5 falls through to the decimal check.
                if (dest.toString().substring(0, dotInsertPosition).length() >= integerLimit && dotInsertPosition >= dstart) {
                    return "";
                }
            } else {
                if (dest.toString().length() >= integerLimit) {
                    return "";
                }
            }
        }

        //限制小数位位数
        if (decimalLimit > 0) {
            if (dest.toString().contains(".")) {
                int dotInsertPosition = dest.toString().indexOf(".");
                // substring keeps the dot, so with decimalLimit 2 the dest ".23" has length 3 and
                // typing after the dot is refused, while ".2" (length 2) still takes one more
                // digit.
                if (dest.toString().substring(dotInsertPosition).length() > decimalLimit && dstart > dotInsertPosition) {
                    return "";
                }
            }
        }
        return null;
    }
}
