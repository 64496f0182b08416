/*
 * Renders emoticon text by passing it to SmileUtils.getSmiledText and setting the resulting
 * Spannable on the TextView.
 */
package com.obratro.uikit.session.emoji;

import android.content.Context;
import android.text.Spannable;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.SmileUtils;

/**
 * 把文字中的表情文字显示成表情图
 */
public class MoonUtil {

    /**
     * @param align 表情图的对齐方式（保留，目前与文字基线对齐）
     */
    public static void showEmojiText(Context context, TextView textView, String value, int align) {
        Spannable spannable = SmileUtils.getSmiledText(context, value);
        textView.setText(spannable);
    }
}
