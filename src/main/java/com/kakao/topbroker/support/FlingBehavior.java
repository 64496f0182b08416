/*
 * Adjusts AppBarLayout nested flings using the direction of the last pre-scroll. onNestedPreScroll
 * records whether dy was positive. onNestedFling flips the velocity's sign when it disagrees with
 * that direction. For a resulting negative fling from a RecyclerView, it also derives consumed
 * from the first child's adapter position before passing everything to the default behavior.
 */
package com.kakao.topbroker.support;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义behavior，
 * 根据上一次滚动方向修正fling方向，RecyclerView向下fling且第一个可见item位置大于3时标记为已消费
 */
public final class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * Set by each onNestedPreScroll and false until the first one.
     */
    private boolean isScrollingDown;

    @SuppressWarnings("unused")
    public FlingBehavior() {
        super();
    }

    @SuppressWarnings("unused")
    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX
            , float velocityY, boolean consumed) {

        // For example, a velocityY of 1200 after a last dy of -5 becomes -1200; a zero velocity is
        // never changed.
        if ((velocityY > 0 && !isScrollingDown) || (velocityY < 0 && isScrollingDown)) {
            velocityY = velocityY * -1;
        }
        // For a negative fling from a RecyclerView, the passed consumed value is replaced by
        // whether the adapter position of the first child exceeds 3.
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            consumed = childAdapterPosition > 3;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(final CoordinatorLayout coordinatorLayout, final AppBarLayout child, final View target,
                                  final int dx, final int dy, final int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        isScrollingDown = dy > 0;
    }
}
