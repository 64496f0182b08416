/*
 * Caps the text at maxWordCount as measured by AbStringUtils.getWordCount, with per-char weights
 * from getCharWordCount. The room left after the replaced range is removed decides whether a piece
 * is accepted, dropped or cut. The listener is told whenever input is dropped or cut.
 */
package com.dorvono.dorvono.component.wordfilter;

import android.text.InputFilter;
import android.text.Spanned;

import com.dorvono.dorvono.utils.AbStringUtils;

/**
 * 输入内容字数限制
 */
public class WordCountLimitFilter implements InputFilter {

    /**
     * 最大字数
     */
    private final int maxWordCount;

    /**
     * When null, no callback fires.
     */
    private OverLimitWordCount overLimitListener;

    public WordCountLimitFilter(int maxWordCount) {
        this.maxWordCount = maxWordCount;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int dValue = AbStringUtils.getWordCount(dest.subSequence(dstart, dend).toString());
        int destAllLen = AbStringUtils.getWordCount(dest.toString());
        int sValue = AbStringUtils.getWordCount(source.subSequence(start, end).toString());
        // E.g. maxWordCount 10, dest counting 8 and nothing replaced: keep is 2, so a piece
        // counting 2 or less passes untouched and anything larger is cut.
        final int keep = maxWordCount - (destAllLen - dValue);
        int counter = 0;
        int index = start;
        if (keep <= 0) {
            //超过了输入范围了
            if (overLimitListener != null) {
                overLimitListener.onOverLimit();
            }
            return "";
        } else if (keep >= sValue) {
            return null;
        } else {
            // Adds each char's count until the sum passes keep; index then stops on the first char
            // that would not fit, so the returned prefix counts at most keep.
            while (index <= end) {
                int curLen = AbStringUtils.getCharWordCount(source.charAt(index));
                counter += curLen;
                if (counter > keep) {
                    break;
                }
                index++;
            }
        }

        // Reached only when the piece was cut, so the listener fires on a cut as well as on a full
        // refusal.
        if (overLimitListener != null) {
            overLimitListener.onOverLimit();
        }
        return source.subSequence(start, index);
    }
}
