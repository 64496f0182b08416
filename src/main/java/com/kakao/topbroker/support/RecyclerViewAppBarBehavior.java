/*
 * Lets a fling that starts in a RecyclerView reach the AppBarLayout when the list returns to its
 * starting offset. On a nested fling, this behavior attaches one scroll listener per RecyclerView,
 * which stores the fling velocity and sums dy; consumed becomes whether that sum is positive. When
 * the sum comes back to zero or below while the user is not dragging, the listener replays
 * onNestedFling with the stored velocity.
 */
package com.kakao.topbroker.support;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;
import java.util.Map;

/**
 * 解决Behavior在RecyclerView中的fling事件
 */
public class RecyclerViewAppBarBehavior extends AppBarLayout.Behavior {

    /**
     * Weak keys let a RecyclerView be collected without removing its entry; the null check below
     * keeps each list to one listener.
     */
    private Map<RecyclerView, RecyclerViewScrollListener> mScrollListeners = new WeakHashMap<>();

    @SuppressWarnings("unused")
    public RecyclerViewAppBarBehavior() {
        super();
    }

    @SuppressWarnings("unused")
    public RecyclerViewAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX
            , float velocityY, boolean consumed) {
        if (target instanceof RecyclerView) {
            final RecyclerView currentRecyclerView = (RecyclerView) target;
            if (mScrollListeners.get(currentRecyclerView) == null) {
                RecyclerViewScrollListener scrollListener = new RecyclerViewScrollListener(coordinatorLayout, child, this);
                mScrollListeners.put(currentRecyclerView, scrollListener);
                currentRecyclerView.addOnScrollListener(scrollListener);
            }
            mScrollListeners.get(currentRecyclerView).setFlingVelocityY(velocityY);
            // A positive total means the list sits past where tracking began, so the default
            // behavior is told the fling was consumed.
            consumed = mScrollListeners.get(currentRecyclerView).getTotalDy() > 0;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    private static class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Weak references keep this listener, which the RecyclerView holds, from pinning the
         * layout, the app bar and the behavior; onScrolled does nothing once any of them is
         * cleared.
         */
        private WeakReference<CoordinatorLayout> layoutRef;
        private WeakReference<AppBarLayout> appBarRef;
        private WeakReference<RecyclerViewAppBarBehavior> behaviorRef;
        private float flingVelocityY;
        private boolean isDragging;
        private int totalDy;

        public RecyclerViewScrollListener(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout,
                                          RecyclerViewAppBarBehavior behavior) {
            layoutRef = new WeakReference<>(coordinatorLayout);
            appBarRef = new WeakReference<>(appBarLayout);
            behaviorRef = new WeakReference<>(behavior);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only finger dragging counts, so settling and idle scrolls can trigger the replay.
            isDragging = newState == RecyclerView.SCROLL_STATE_DRAGGING;
        }

        public void setFlingVelocityY(float velocityY) {
            flingVelocityY = velocityY;
        }

        public int getTotalDy() {
            return totalDy;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // totalDy is measured from when the listener was attached, not from the list's top.
            // For example, 400 down and then a fling moving -400 gives 0, so the replay fires, and
            // each further non-positive total fires it again.
            totalDy += dy;
            if (totalDy <= 0 && !isDragging && appBarRef.get() != null && layoutRef.get() != null &&
                    behaviorRef.get() !=
                            null) {
                // Re-enters this behavior's onNestedFling, which stores the same velocity again
                // and recomputes consumed from totalDy, now at most 0, so it is false.
                behaviorRef.get().onNestedFling(layoutRef.get(), appBarRef.get(), recyclerView, 0, flingVelocityY,
                        false);
            }
        }
    }
}
