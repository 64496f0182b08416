/*
 * Turns plain text into clickable phone links. The modes are applied in the order they were added.
 * Each match gets a ClickableSpan that reports the mode and the matched text to the listener. The
 * result is set with a link movement method so that taps reach the spans. Modes must be added
 * before setAutoLinkText runs, because the spans are built only at that point.
 */
package com.common.support.autoLinkTextView;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 自动识别电话号码并可点击的 TextView：先 addAutoLinkMode 声明识别的类型，再 setAutoLinkText 设置文字
 */
public class AutoLinkTextView extends TextView {

    /**
     * Order matters, because earlier modes claim characters first; a mode added twice matches
     * again, but every repeat is skipped.
     */
    private final List<AutoLinkMode> autoLinkModes = new ArrayList<>();

    /**
     * The colour is read when each span is drawn, so a change shows at the next redraw without
     * resetting the text.
     */
    private int phoneModeColor = Color.BLUE;

    private AutoLinkOnClickListener autoLinkOnClickListener;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addAutoLinkMode(AutoLinkMode... modes) {
        autoLinkModes.addAll(Arrays.asList(modes));
    }

    public void setPhoneModeColor(int color) {
        phoneModeColor = color;
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        autoLinkOnClickListener = listener;
    }

    public void setAutoLinkText(String text) {
        if (text == null) {
            text = "";
        }
        SpannableString spannable = new SpannableString(text);
        // Holds one flag per character, marking the characters already covered by a link; empty
        // text gives an empty array and no spans.
        boolean[] used = new boolean[text.length()];
        for (final AutoLinkMode mode : autoLinkModes) {
            Matcher matcher = mode.getPattern().matcher(text);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // A span already taken by an earlier mode is not matched again.
                if (used[start]) {
                    continue;
                }
                for (int i = start; i < end; i++) {
                    used[i] = true;
                }
                final String matched = matcher.group();
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The listener is read at tap time, so it may be set after the text or
                        // cleared with null.
                        if (autoLinkOnClickListener != null) {
                            autoLinkOnClickListener.onAutoLinkTextClick(mode, matched);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(phoneModeColor);
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // A transparent highlight hides the press colour, and the movement method is needed for
        // the spans to receive taps at all.
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(spannable);
    }
}
