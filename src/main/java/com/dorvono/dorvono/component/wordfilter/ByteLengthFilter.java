/*
 * Caps the text at maxBytes bytes, counted by String.getBytes() in the default charset (UTF-8 on
 * Android). filter works out the room left once the replaced range is removed, then accepts, drops
 * or cuts the inserted piece so it fits.
 */
package com.dorvono.dorvono.component.wordfilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 设置文本内容的最大字节长度
 */
public class ByteLengthFilter implements InputFilter {
    private int maxBytes;

    public ByteLengthFilter(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //第1个字符串长度
        int dValue = getByteLength(dest.subSequence(dstart, dend).toString());
        int destAllLen = getByteLength(dest.toString());
        int sValue = getByteLength(source.subSequence(start, end).toString());
        // Room left: the limit minus the bytes that remain after dest's replaced range [dstart,
        // dend) is taken out.
        int keep = maxBytes - (destAllLen - dValue);
        int i = start;
        if (keep <= 0) {
            return "";
        } else if (keep >= sValue) {
            return null;
        } else {
            // Walks by code point so a surrogate pair is never split. E.g. maxBytes 10, dest
            // "abcde", inserting "中文" at 3 bytes each: keep is 5, '中' brings counter to 3, '文' to
            // 6 > 5, so "中" is returned.
            int counter = 0;
            while (i <= end) {
                //计算当前需要添加的字符串字节长度
                String curStr = source.subSequence(i, Character.offsetByCodePoints(source, i, 1)).toString();
                int curLen = curStr.getBytes().length;
                counter += curLen;
                if (counter > keep) {
                    break;
                }
                i += curStr.length();
            }
        }
        return source.subSequence(start, i);
    }

    /**
     * 获取字符串的字节长度
     *
     * @param str
     * @return
     */
    private int getByteLength(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        byte[] bs = str.getBytes();
        return bs.length;
    }

}
