/*
 * Computes a child view's bounds in a parent's coordinates by walking up the child's parent chain.
 * When the chain never reaches the parent, it falls back to window coordinates.
 */
package com.app.hubert.guide.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

/**
 * 指引库的 View 工具
 */
public class ViewUtils {

    /**
     * child 在 parent 中的位置（child 须在 parent 之内）
     */
    public static Rect getLocationInView(View parent, View child) {
        if (child == null || parent == null) {
            throw new IllegalArgumentException("parent and child can not be null .");
        }
        Rect result = new Rect();
        View view = child;
        int left = 0;
        int top = 0;
        // Each step adds the view's offset inside its own parent minus its own scroll. Example: a
        // child at left 10 inside a container at left 20 with scrollX 5 gives 10 + 15 = 25. If
        // child is parent, the loop never runs and the rect starts at 0,0.
        while (view != parent) {
            left += view.getLeft() - view.getScrollX();
            top += view.getTop() - view.getScrollY();
            ViewParent viewParent = view.getParent();
            if (!(viewParent instanceof View)) {
                // child 不在 parent 之内：改用两者在窗口中的位置之差
                int[] parentLocation = new int[2];
                int[] childLocation = new int[2];
                parent.getLocationInWindow(parentLocation);
                child.getLocationInWindow(childLocation);
                // This replaces the sums collected so far instead of adding to them.
                left = childLocation[0] - parentLocation[0];
                top = childLocation[1] - parentLocation[1];
                break;
            }
            view = (View) viewParent;
        }
        // The size comes from the measured width and height, so before a measure pass the rect is
        // empty.
        result.set(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        return result;
    }
}
