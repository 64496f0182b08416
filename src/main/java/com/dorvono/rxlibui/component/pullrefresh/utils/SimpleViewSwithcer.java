/*
 * Holds at most one child, centred at its own wrapped size; setView(null) leaves it empty.
 */
package com.dorvono.rxlibui.component.pullrefresh.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows one view at a time: setView puts the view in place of the one before.
 */
public class SimpleViewSwithcer extends FrameLayout {

    public SimpleViewSwithcer(Context context) {
        super(context);
    }

    public SimpleViewSwithcer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleViewSwithcer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setView(View view) {
        // Setting the shown view again does nothing, so it is not removed and re-added.
        if (getChildCount() > 0 && getChildAt(0) == view) {
            return;
        }
        removeAllViews();
        if (view == null) return;
        // The new view is taken out of any earlier parent, since addView throws for a view that
        // still has one.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
    }
}
