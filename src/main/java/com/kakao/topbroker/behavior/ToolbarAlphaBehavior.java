/*
 * Drives a Toolbar's background alpha from nested scrolling inside a CoordinatorLayout, in the
 * same way as the TextView behavior. Every nested scroll is accepted, consumed vertical deltas
 * accumulate in totalScrollY, and the total is mapped from 0 to 255 across the toolbar's height.
 */
package com.kakao.topbroker.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

public class ToolbarAlphaBehavior extends CoordinatorLayout.Behavior<Toolbar> {

    private int totalScrollY = 0;
    private int scrollStart = 0;
    private int toolbarHeight = 0;
    private Context context;

    public ToolbarAlphaBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, Toolbar child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        // Returning true for any axis means horizontal scrolls also reach onNestedScroll, where
        // only dyConsumed is used.
        return true;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, Toolbar child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        scrollStart = 0;   //设置初始值
        toolbarHeight = child.getHeight();
        totalScrollY += dyConsumed;
        // Scrolling back to or above the start, including a negative total, leaves the background
        // fully transparent.
        if (totalScrollY <= scrollStart) {
            child.getBackground().setAlpha(0);
        } else if (totalScrollY > scrollStart && totalScrollY < toolbarHeight) {
            // For example, a 56-pixel toolbar with a total of 28 gets round(0.5 * 255) = 128.
            int alpha = Math.round((float) (totalScrollY - scrollStart) / toolbarHeight * 255);
            child.getBackground().setAlpha(alpha);
        } else {
            if (totalScrollY >= toolbarHeight) {
                child.getBackground().setAlpha(255);
            }
        }

    }
}
