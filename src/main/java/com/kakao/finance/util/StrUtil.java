/*
 * Formats amounts and bank card numbers for display. Both methods are stateless and return new
 * strings.
 */
package com.kakao.finance.util;

import java.text.DecimalFormat;

/**
 * 金额与卡号的显示格式
 */
public class StrUtil {

    /**
     * 两位小数，整数部分每三位一个逗号：1234.5 -> 1,234.50
     */
    public static String formatMoney(double money) {
        // DecimalFormat rounds half-even by default, so an exact 0.125 becomes 0.12. Negative
        // amounts keep a leading minus.
        return new DecimalFormat("#,##0.00").format(money);
    }

    /**
     * 卡号每四位一个空格：6222000011112222 -> 6222 0000 1111 2222
     */
    public static String formatBankCardNo(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        // Spaces are stripped first, so input that is already grouped, or grouped oddly, comes out
        // regrouped in fours. Other characters are kept as they are.
        String digits = cardNo.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
