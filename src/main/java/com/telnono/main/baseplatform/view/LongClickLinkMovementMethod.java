/*
 * A LinkMovementMethod that fires a ClickableSpan only on a short tap. On ACTION_DOWN over a link
 * it records the time and selects the link text. On ACTION_UP over a link it clears the selection
 * and clicks the span only if less than the long-press timeout has passed. Touches off links and
 * all other actions return false, so the TextView handles them itself, including long press. A
 * single shared instance is created lazily.
 */
package com.telnono.main.baseplatform.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * 链接点击：短按链接时打开链接；长按时不触发链接，交给文字的长按处理。
 */
public class LongClickLinkMovementMethod extends LinkMovementMethod {

    private static LongClickLinkMovementMethod instance;

    /**
     * Set on each ACTION_DOWN over a link and read on the next ACTION_UP over a link.
     */
    private long downTime;

    public static LongClickLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new LongClickLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            // Touch coordinates are turned into layout coordinates by removing the total padding
            // and adding the scroll offset.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // Only the first span found at the offset is used when spans overlap.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_DOWN) {
                    downTime = System.currentTimeMillis();
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                } else {
                    Selection.removeSelection(buffer);
                    // For example, with a 500 ms timeout, an ACTION_UP 300 ms after ACTION_DOWN
                    // clicks the link, while one at 600 ms does not.
                    if (System.currentTimeMillis() - downTime < ViewConfiguration.getLongPressTimeout()) {
                        links[0].onClick(widget);
                    }
                }
                return true;
            }
            Selection.removeSelection(buffer);
        }
        return false;
    }
}
