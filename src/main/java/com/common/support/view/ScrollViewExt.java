/*
 * Reports reaching the bottom or the top to one listener on each scroll change, and lets that
 * listener stop touch handling. While interceptScroll returns true, both touch methods return
 * false without running the ScrollView code, so the view neither takes nor consumes touches.
 */
package com.common.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 能通知滚到顶部、滚到底部的 ScrollView；监听者可以拦下滚动
 */
public class ScrollViewExt extends ScrollView {

    private IScrollChangedListener scrollViewListener;

    public ScrollViewExt(Context context) {
        super(context);
    }

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(IScrollChangedListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener == null) {
            return;
        }
        // The last child is used as the content whose bottom edge is compared.
        View child = getChildAt(getChildCount() - 1);
        // Bottom wins: when the content is shorter than the view, both checks hold but only
        // onScrollToBottom fires. E.g. child bottom 1500, height 600, scrollY 900 gives 1500 -
        // 1500 = 0, so it counts as the bottom.
        if (child != null && child.getBottom() - (getHeight() + getScrollY()) <= 0) {
            scrollViewListener.onScrollToBottom();
        } else if (getScrollY() == 0) {
            scrollViewListener.onScrollToTop();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // interceptScroll is asked on every touch event, so the listener can switch scrolling on
        // or off mid-gesture.
        if (scrollViewListener != null && scrollViewListener.interceptScroll()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollViewListener != null && scrollViewListener.interceptScroll()) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public interface IScrollChangedListener {

        /**
         * 滚动到底部
         */
        void onScrollToBottom();

        /**
         * 滚动到顶部
         */
        void onScrollToTop();

        /**
         * 为 true 时不滚动
         */
        boolean interceptScroll();
    }
}
