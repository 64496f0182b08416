/*
 * Caps the text at maxLength chars, cutting an inserted piece down to the room left.
 */
package com.dorvono.dorvono.component.wordfilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 设置文本内容的最大长度
 */
public class StringLengthLimit implements InputFilter {

    private final int maxLength;

    public StringLengthLimit(int len) {
        maxLength = len;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int dValue = getLength(dest.subSequence(dstart, dend).toString());
        int destAllLen = getLength(dest.toString());
        int sValue = getLength(source.subSequence(start, end).toString());
        // Room left once the replaced range is gone. E.g. maxLength 5 and dest "abcd" with "cd"
        // selected (dstart 2, dend 4) give keep 3, so "xyz" is accepted whole and "wxyz" is cut to
        // "wxy".
        final int keep = maxLength - (destAllLen - dValue);
        if (keep <= 0) {
            return "";
        } else if (keep >= sValue) {
            return null;
        } else {
            return source.subSequence(start, start + keep);
        }
    }

    /**
     * 获取字符串的长度
     */
    private int getLength(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        } else {
            return str.length();
        }
    }
}
