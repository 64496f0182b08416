/*
 * Turns nullable text into display strings. format maps only null to "", while formatDisplayText
 * also blanks whitespace and the literal "null".
 */
package com.telnono.main.baseplatform.util;

/**
 * 界面显示的文字：null 显示为空串
 */
public class StringFormatter {

    private StringFormatter() {
    }

    public static String format(String text) {
        return text == null ? "" : text;
    }

    public static String formatDisplayText(String text) {
        return StringUtil.nullOrString(text);
    }
}
