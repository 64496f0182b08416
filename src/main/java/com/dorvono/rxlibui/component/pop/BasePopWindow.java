package com.dorvono.rxlibui.component.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window whose content is the view that the subclass builds in getConView; the view is
 * built and set in the constructor, so it is there for the subclass's constructor. The window
 * covers the screen unless a size is given, takes focus and closes on a touch outside.
 */
public abstract class BasePopWindow extends PopupWindow {

    protected Context mContext;

    public BasePopWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopWindow(Context context, int width, int height) {
        super(context);
        mContext = context;
        setContentView(getConView(context));
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * The content view of the window.
     */
    protected abstract View getConView(Context context);

    /**
     * Shows the window over the whole activity, from the bottom.
     */
    public void showPopWin(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the window below the anchor, height pixels high.
     */
    public void showDropDown(View anchor, int height) {
        setHeight(height);
        showAsDropDown(anchor);
    }

    public void dismissPopWin() {
        dismiss();
    }
}
