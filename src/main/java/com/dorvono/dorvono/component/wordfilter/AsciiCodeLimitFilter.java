/*
 * Input filter that accepts an inserted piece only when every char lies in 0 to 127, and otherwise
 * drops the whole piece; returning null keeps the input, and returning "" replaces it with
 * nothing.
 */
package com.dorvono.dorvono.component.wordfilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 限制用户只能输入Ascii字符串
 */
public class AsciiCodeLimitFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.subSequence(start, end).toString();
        if (isAsciiOnly(sourceText)) {
            return null;
        }
        return "";
    }

    //判断字符串是否是ASCII字符
    private boolean isAsciiOnly(String str) {
        // A deletion gives an empty piece that lands here and returns "", which equals the empty
        // source, so the deletion still goes through.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The cast to byte keeps the low 8 bits as a signed value, so only chars 0 to 127 come
            // back unchanged; e.g. 'é' (233) becomes byte -23 and then char 65513.
            byte tmpByte = (byte) chars[i];
            char c = (char) tmpByte;
            if (c != chars[i]) {
                return false;
            }
        }
        return true;
    }
}
