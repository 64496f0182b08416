/*
 * Fades a TextView's background in as content scrolls inside a CoordinatorLayout.
 * onStartNestedScroll accepts every nested scroll, and onNestedScroll adds each consumed vertical
 * delta to a running total and maps that total onto the background alpha.
 */
package com.kakao.topbroker.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class TextViewBehavior extends CoordinatorLayout.Behavior<TextView> {
    /**
     * Running sum of consumed vertical scroll; it is never reset, so it carries over from one
     * gesture to the next.
     */
    private int totalScrollY = 0;
    private int scrollStart = 0;
    private int viewHeight = 0;
    private Context context;


    public TextViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, TextView child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        return true;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, TextView child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        scrollStart = 0;   //设置初始值
        viewHeight = child.getHeight();
        totalScrollY += dyConsumed;
        if (totalScrollY <= scrollStart) {
            child.getBackground().setAlpha(0);
        } else if (totalScrollY > scrollStart && totalScrollY < viewHeight) {
            // Linear fade over the view's height, e.g. height 200 and total 50 gives
            // round(50/200*255) = 64.
            int alpha = Math.round((float) (totalScrollY - scrollStart) / viewHeight * 255);
            child.getBackground().setAlpha(alpha);
        } else {
            // A zero height also lands here once the total is positive, so the division above
            // never sees zero.
            if (totalScrollY >= viewHeight) {
                child.getBackground().setAlpha(255);
            }
        }
    }

}
