/*
 * Container for one child: setView drops any current child before adding the new one, onMeasure
 * sizes the container to its largest child, and onLayout pins visible children at the top-left
 * corner.
 */
package com.kakao.common.xRecycleView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 只放一个子视图的容器，setView 换掉它（刷新头、加载更多里的进度图标）
 */
public class SimpleViewSwithcer extends ViewGroup {

    public SimpleViewSwithcer(Context context) {
        super(context);
    }

    public SimpleViewSwithcer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleViewSwithcer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        // Every child is measured, including GONE ones; the result is the largest width and
        // height, resolved against the parent's spec.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only non-GONE children are laid out, each at 0,0 with its measured size.
            if (child.getVisibility() != GONE) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    /**
     * 换成这个视图
     */
    public void setView(View view) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (view.getLayoutParams() == null) {
            // Gives wrap-content params when none are set, so that measureChild has layout params
            // to read.
            view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        addView(view);
    }
}
