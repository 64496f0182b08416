package com.dorvono.dorvono.component.wordfilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps emoji out of a text field: an insertion with an emoji (a character outside the basic
 * plane, or a symbol of the emoji blocks) is rejected whole.
 */
public class EmojiWordLimitFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (isEmojiChar(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }

    private static boolean isEmojiChar(char c) {
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || (c >= 0xFE00 && c <= 0xFE0F)
                || c == 0x200D || c == 0x20E3;
    }
}
