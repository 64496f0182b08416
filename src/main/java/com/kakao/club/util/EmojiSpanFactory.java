/*
 * Passes each emoji request straight to EmoticonUtil's shared instance. The single
 * EmojiSpanFactory is created eagerly when the class loads, and createEmojiSpan is another name
 * for getEmojiSpan.
 */
package com.kakao.club.util;

import android.content.Context;
import android.text.SpannableString;

import com.common.support.utils.emoticon.EmoticonUtil;

/**
 * 输入框里插入的一个表情：表情写法的文字配上表情图（由 EmoticonUtil 画），大小随文字字号。
 */
public class EmojiSpanFactory {

    private static final EmojiSpanFactory INSTANCE = new EmojiSpanFactory();

    public static EmojiSpanFactory getInstance() {
        return INSTANCE;
    }

    public SpannableString getEmojiSpan(Context context, int resId, String text, float textSize) {
        return EmoticonUtil.getInstance().getEmoticonSpan(context, resId, text, textSize);
    }

    public SpannableString createEmojiSpan(Context context, int resId, String text, float textSize) {
        return getEmojiSpan(context, resId, text, textSize);
    }
}
