package com.kakao.topbroker.share.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.graphics.Color;

/**
 * The share library's popup: the whole screen, its content made by the subclass in
 * onCreateView(Context) while the constructor runs. The callers show it with
 * onCreateView(Activity), which lays it over the activity from the bottom.
 */
public abstract class BasePopWindow extends PopupWindow {

    public BasePopWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(onCreateView(context));
    }

    /**
     * The content view of the window.
     */
    protected abstract View onCreateView(Context context);

    /**
     * Shows the window over the activity, from the bottom; nothing when the activity is gone.
     */
    public void onCreateView(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Whether a touch outside the window closes it.
     */
    public void setOutsideDismiss(boolean outsideDismiss) {
        setOutsideTouchable(outsideDismiss);
    }
}
