/*
 * Input filter that drops any inserted piece holding an ASCII char other than a letter or a space,
 * so digits and punctuation are refused while chars from 128 up pass. At the start of the field,
 * leading spaces are cut away.
 */
package com.dorvono.dorvono.component.wordfilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 限制用户只能输入中文和英文字符串(数字不可以输入)
 * <p>
 * 1、阻止开头插入空格， 但可以在后面输入
 * 2、阻止数字和特殊字符输入，但可以插入空格
 */
public class ChineseAndEnglishLimitFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //添加限制，不能再是开头输入空格
        if (dstart == 0 && String.valueOf(source).startsWith(" ")) {
            // trim works on the whole source, not only start..end, and strips chars up to ' ' from
            // both ends. E.g. pasting "  ab " at index 0 gives "ab", while a lone " " trims to ""
            // and is blocked.
            String trimmed = String.valueOf(source).trim();
            return containsIllegalChar(trimmed) ? "" : trimmed;
        }

        String sourceText = source.subSequence(start, end).toString();
        if (containsIllegalChar(sourceText)) {
            return "";
        }
        return null;
    }

    //判断字符串是否包含数字或特殊字符
    private boolean containsIllegalChar(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (isIllegalChar(chars[i])) {
                return true;
            }
        }
        return false;
    }

    //是否是除英文字母和空格以外的ASCII字符
    private boolean isIllegalChar(char tmp) {
        // A space and every char from 128 up count as legal.
        if (tmp != ' ' && tmp < 128) {
            if ('A' <= tmp && tmp <= 'Z') {
                return false;
            }
            if ('a' <= tmp && tmp <= 'z') {
                return false;
            }
            return true;
        }
        return false;
    }
}
