/*
 * The activity's content view is kept sized to the visible window area when the soft keyboard
 * covers it. A global-layout listener on the first child of android.R.id.content compares the
 * visible frame's bottom with the last value seen. On a change, it either sets the child's height
 * or restores MATCH_PARENT, then requests a new layout.
 */
package com.kakao.topbroker.support.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Description: 解决 android:windowSoftInputMode="adjustResize" 失效的问题
 */
public class AndroidBug5497Workaround {
    public static void assistActivity (Activity activity) {
        // The instance is kept alive only by the listener it registers, so the constructor's
        // result is not stored.
        new AndroidBug5497Workaround(activity);
    }
    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.
    private View contentView;
    private int visibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private AndroidBug5497Workaround(Activity activity)
    {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // The content view must already be set; otherwise getChildAt(0) returns null and the next
        // line fails.
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            } });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }
    private void possiblyResizeChildOfContent() {
        int usableHeight = computeUsableHeight();
        // visibleHeight starts at 0, so the first layout pass always runs the check.
        if (usableHeight != visibleHeight)
        {
            int rootView_height = contentView.getRootView().getHeight();
            int heightDifference = rootView_height - usableHeight;
            // A gap of more than a quarter of the root is treated as the keyboard. With a root of
            // 1920 px and a visible bottom of 1100, the gap of 820 exceeds 480, so the height
            // becomes 1100.
            if (heightDifference > (rootView_height/4))
            {
                // keyboard probably just became visible
                contentLayoutParams.height = rootView_height - heightDifference;
            } else
            {
                // keyboard probably just became hidden
                contentLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            contentView.requestLayout();
            visibleHeight = usableHeight;
        }
    } private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Only the bottom edge of the visible frame is used, taken in window coordinates.
        return r.bottom;
    }
}
