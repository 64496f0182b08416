/*
 * Builds styled text by holding back the latest appended piece until the next append or create, so
 * a color set in between still applies to that piece.
 */
package com.kakao.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 拼带样式的文字：append 一段，随后的 setForegroundColor 作用于刚 append 的这一段，create 得到结果
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    private CharSequence text = "";
    private int foregroundColor;
    private boolean hasForegroundColor;

    public SpanUtils() {
    }

    /**
     * 追加一段文字
     */
    public SpanUtils append(CharSequence text) {
        applyLast();
        this.text = text == null ? "" : text;
        return this;
    }

    /**
     * 上一段文字的颜色
     */
    public SpanUtils setForegroundColor(int color) {
        foregroundColor = color;
        hasForegroundColor = true;
        return this;
    }

    public SpannableStringBuilder create() {
        applyLast();
        // Returns the same builder each time; a second call adds nothing new.
        return builder;
    }

    private void applyLast() {
        // Example: append("a").setForegroundColor(c).append("b").create() colors "a" only. An
        // empty piece gets no span, so a color set before the first append is dropped.
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        if (hasForegroundColor && end > start) {
            builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text = "";
        hasForegroundColor = false;
    }
}
