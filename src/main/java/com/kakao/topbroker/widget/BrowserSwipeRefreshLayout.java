package com.kakao.topbroker.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * SwipeRefreshLayout that lets a caller supply, through a callback, the answer to whether its
 * child can still scroll up, instead of relying only on the built-in check.
 */
public class BrowserSwipeRefreshLayout extends SwipeRefreshLayout {

        private CanChildScrollUpCallback canChildScrollUpCallback;

        public BrowserSwipeRefreshLayout(Context context) {
            super(context);
        }

        public BrowserSwipeRefreshLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean canChildScrollUp() {
            // When a callback is set, its answer is used as is: true means the child can still
            // scroll up, which stops the pull-to-refresh gesture from starting. With no callback,
            // the default check runs.
            if (canChildScrollUpCallback != null) {
                return canChildScrollUpCallback.canSwipeRefreshChildScrollUp();
            }

            return super.canChildScrollUp();
        }

        /**
         * Passing null restores the default check.
         */
        public void setCanChildScrollUpCallback(CanChildScrollUpCallback canChildScrollUpCallback) {
            this.canChildScrollUpCallback = canChildScrollUpCallback;
        }

        public interface CanChildScrollUpCallback {
            boolean canSwipeRefreshChildScrollUp();
        }

}
