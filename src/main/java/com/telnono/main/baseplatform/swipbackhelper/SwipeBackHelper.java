/*
 * Turns gesture-based back navigation on or off for one screen through a throwaway wrapper that
 * holds no state of its own. Each getCurrentPage call builds a fresh SwipeBackPage, and the
 * setting is kept by the activity itself.
 */
package com.telnono.main.baseplatform.swipbackhelper;

import android.app.Activity;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 界面的滑动返回设置：getCurrentPage(activity).setSwipeBackEnable(false) 关闭该界面的手势返回。
 * 只对滑动返回界面（SwipeBackActivity）起作用。
 */
public class SwipeBackHelper {

    private SwipeBackHelper() {
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        return new SwipeBackPage(activity);
    }

    public static SwipeBackPage getPage(Activity activity) {
        return getCurrentPage(activity);
    }

    public static class SwipeBackPage {

        private final Activity activity;

        SwipeBackPage(Activity activity) {
            this.activity = activity;
        }

        public SwipeBackPage setSwipeBackEnable(boolean enable) {
            // Any other activity type is left unchanged, and returning this still allows chained
            // calls.
            if (activity instanceof SwipeBackActivity) {
                ((SwipeBackActivity) activity).setSwipeBackEnable(enable);
            }
            return this;
        }
    }
}
