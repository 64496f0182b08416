/*
 * Pages through its children like a normal ViewPager, but ignores swipe gestures until
 * setCanScroll(true) is called.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止滚动的viewpager
 */
public class NotScrollViewPager extends ViewPager {
    private boolean canScroll = false; // 不能滚动

	public NotScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	public NotScrollViewPager(Context context) {
        super(context);
    }
	
	/**
	 * While scrolling is disabled, touches are reported as unhandled so they pass on to other
	 * views. Pages can still be changed in code.
	 */
	public boolean onTouchEvent(MotionEvent event) {
        return canScroll ? super.onTouchEvent(event) : false;
	}
	 
	/**
	 * Returning false here also stops the pager from taking drags away from its child views.
	 */
	public boolean onInterceptTouchEvent(MotionEvent event) {
        return canScroll ? super.onInterceptTouchEvent(event) : false;
	}
	 
	/**
	 * Takes effect from the next touch event; a gesture already in progress is not affected.
	 */
	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}
}
