/*
 * A vertical LinearLayout holding a text view and a toggle label, which collapses long text to
 * maxCollapsedLines lines. Each setText lifts the line limit, sets the text, and waits for the
 * next pre-draw pass, when the line count is known. updateState then decides whether the toggle
 * shows and how many lines to keep. Clicking the toggle flips collapsed and, when a
 * SparseBooleanArray was passed in, stores the new state under the row's position so that a reused
 * list row can restore it.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;

/**
 * 可展开的文字：超过 maxCollapsedLines 行时折叠，下方显示"全文"/"收起"切换。
 * 在列表中使用 setText(text, states, position) 记住每一行的展开状态。
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 6;

    private final TextView textView;
    private final TextView toggleView;
    private int maxCollapsedLines = MAX_COLLAPSED_LINES;
    private boolean collapsed = true;
    /**
     * This array belongs to the caller, such as a list adapter, and is shared across rows. It is
     * null after the plain setText, so toggles are then not recorded.
     */
    private SparseBooleanArray collapsedStatus;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setId(R.id.expandable_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xFF333333);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toggleView.setTextColor(0xFF0091E8);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(this);
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The new value takes effect at the next setText or toggle click; the current display is not
     * updated.
     */
    public void setMaxCollapsedLines(int lines) {
        this.maxCollapsedLines = lines;
    }

    public void setText(CharSequence text) {
        collapsedStatus = null;
        collapsed = true;
        applyText(text);
    }

    /**
     * 列表中使用：按 collapsedStatus 中该位置记录的状态显示（默认折叠）
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        // get(position, true) makes positions that were never seen collapsed, and a stored false
        // keeps that row expanded.
        collapsed = collapsedStatus == null || collapsedStatus.get(position, true);
        applyText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public TextView getTextView() {
        return textView;
    }

    /** A tap on the text goes to {@code l} (the lists tell it by the id expandable_text); the toggle keeps its own. */
    @Override
    public void setOnClickListener(OnClickListener l) {
        textView.setOnClickListener(l);
    }

    public void setMovementMethod(MovementMethod movement) {
        textView.setMovementMethod(movement);
    }

    private void applyText(CharSequence text) {
        // The limit is lifted before the text is set, so getLineCount in updateState sees the full
        // count rather than one capped by a previously collapsed row.
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setText(text);
        toggleView.setVisibility(GONE);
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on its first call, so the check runs once per
                // setText, and returning true lets the current draw go ahead.
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                updateState();
                return true;
            }
        });
        requestLayout();
    }

    private void updateState() {
        // For example, with a limit of 6, text that wraps to 6 lines gets no toggle, while 7 lines
        // shows it.
        if (textView.getLineCount() <= maxCollapsedLines) {
            toggleView.setVisibility(GONE);
            return;
        }
        toggleView.setVisibility(VISIBLE);
        if (collapsed) {
            textView.setMaxLines(maxCollapsedLines);
            toggleView.setText("全文");
        } else {
            textView.setMaxLines(Integer.MAX_VALUE);
            toggleView.setText("收起");
        }
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        if (collapsedStatus != null) {
            collapsedStatus.put(position, collapsed);
        }
        // The limit is applied directly here, since the line count is already known from the
        // earlier pre-draw check.
        textView.setMaxLines(collapsed ? maxCollapsedLines : Integer.MAX_VALUE);
        toggleView.setText(collapsed ? "全文" : "收起");
    }
}
