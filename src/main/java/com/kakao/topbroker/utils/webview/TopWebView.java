/*
 * A WebView whose scrolling can be switched off: while disabled, scrollTo calls are dropped and
 * overscroll is refused, so the content stays where it is.
 */
package com.kakao.topbroker.utils.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可以关闭滚动的 WebView
 */
public class TopWebView extends WebView {
    private boolean scrollEnabled = true;

    public TopWebView(Context context) {
        super(context);
    }

    public TopWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 关闭后网页内容不再随触摸滚动
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Dropping the move here also blocks programmatic scrolling, not just scrolls from
        // touches.
        if (scrollEnabled) {
            super.scrollTo(x, y);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (!scrollEnabled) {
            // Skips the base call, which would otherwise compute and apply the new scroll
            // position.
            return false;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
