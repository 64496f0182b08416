/*
 * Resizes an activity's content view when the soft keyboard covers part of the window. A global
 * layout listener records the view's first measured height. On each layout it compares the visible
 * window height with the root height. If the difference is more than a quarter of the root height,
 * it is treated as a keyboard and the view shrinks to the visible area; otherwise the original
 * height is restored.
 */
package com.kakao.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;

/**
 * 解决键盘弹出遮挡页面问题的工具类。
 * 
 */
public class SoftHideKeyBoardUtil {

    private View contentView;
    private int originalHeight;

    private boolean firstLayout = true;

    private int lastVisibleHeight;

    private FrameLayout.LayoutParams contentParams;

    /**
     * 状态栏高度
     */
    private int statusBarHeight;

    /**
     * The new instance is held only by the listener it registers, so callers keep no reference.
     * Call this after the content view is set, so that the content frame has a child.
     */
    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);

    }

    private SoftHideKeyBoardUtil(Activity activity) {

        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The first layout pass gives the unshrunk height, which is used to restore the
                // view once the keyboard hides.
                if (firstLayout) {
                    originalHeight = contentView.getHeight();
                    firstLayout = false;
                }
                adjustContentHeight();
            }
        });

        // The listener fires only on later layout passes, so these fields are assigned before it
        // first runs.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();

        //状态栏高度
        statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
    }

    /**
     * 调整内容布局的高度
     */
    private void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();
        // Skips work when the visible height has not changed. This also stops the requestLayout
        // below from retriggering this listener in a loop.
        if (visibleHeight != lastVisibleHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int keyboard = rootHeight - visibleHeight;

            // Quarter-height threshold. With a 1920 px root and 1100 px visible, the 820 px gap
            // exceeds 480, so it counts as a keyboard. Smaller gaps do not.
            if (keyboard > rootHeight / 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The status bar height is added back because the visible height excludes that
                    // strip at the top. For example, 1920 - 820 + 72 = 1172.
                    contentParams.height = rootHeight - keyboard + statusBarHeight;
                }
                else {
                    contentParams.height = rootHeight - keyboard;
                }

            }
            else {
                contentParams.height = originalHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * 返回当前屏幕可见高度
     */
    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // The visible frame excludes the area under the keyboard and the status bar at the top.
        return (rect.bottom - rect.top);
    }
}
