package com.dorvono.dorvono.component.wordfilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 阻止输入特殊字符
 * <p>
 * 1、阻止开头插入空格， 但可以在后面输入
 * 2、阻止特殊字符输入，但可以插入空格
 */
public class SpecialLetterLimitFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //添加限制，不能再是开头输入空格
        if (dstart == 0 && String.valueOf(source).startsWith(" ")) {
            // At the start of the field, leading spaces are trimmed away. Trailing spaces go too,
            // and the trimmed text is rejected whole if it contains a special char.
            String trimmed = String.valueOf(source).trim();
            if (containsSpecialChar(trimmed)) {
                return "";
            }
            return trimmed;
        }

        String sourceAll = source.subSequence(start, end).toString();
        if (containsSpecialChar(sourceAll)) {
            // One special char rejects the whole insertion, pasted text included.
            return "";
        }
        return null;
    }

    //判断字符串是否是特殊字符
    private boolean containsSpecialChar(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (isSpecialChar(chars[i])) {
                return true;
            }
        }
        return false;
    }

    //是否是特殊字符
    private boolean isSpecialChar(char tmp) {
        // Special means ASCII other than letters, digits and space; ':' follows '9', so 0–9 pass.
        // Non-ASCII chars always pass.
        if (tmp != ' ' && tmp < 128) {
            if ('A' <= tmp && tmp <= 'Z') {
                return false;
            }
            if ('a' <= tmp && tmp <= 'z') {
                return false;
            }
            if ('0' <= tmp && tmp < ':') {
                return false;
            }
            return true;
        }
        return false;
    }
}
