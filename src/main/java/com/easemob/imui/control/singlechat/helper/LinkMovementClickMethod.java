/*
 * Handles touches on a TextView's clickable spans so that a span fires only when the finger lifts
 * within 500 ms of the press that selected it. Longer presses select the span without firing it.
 * Touches that hit no span clear the selection, and all other events go to the default link
 * movement handling.
 */
package com.easemob.imui.control.singlechat.helper;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 *点击跳转网页
 */
public class LinkMovementClickMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates into layout coordinates by removing padding and adding the
            // scroll offset, so the line and character offset match the text under the finger even
            // when scrolled.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // Finds the spans covering that single character offset; when several overlap, only
            // the first is used.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // lastClickTime is set on the matching DOWN: a DOWN at t and an UP at t+300
                    // fire the click, while an UP at t+700 does not, though both still consume the
                    // event.
                    if (System.currentTimeMillis() - lastClickTime < CLICK_DELAY) {
                        links[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Longest press, in milliseconds, for which an UP still counts as a click.
     */
    private static final long CLICK_DELAY = 500; //延时击穿

    private long lastClickTime;

    /**
     * Shared instance created on first call, so lastClickTime is shared by every TextView given
     * this instance.
     */
    private static LinkMovementClickMethod sInstance;

    public static LinkMovementClickMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkMovementClickMethod();
        }
        return sInstance;
    }


}
