/*
 * Wraps an existing view in a FrameLayout that takes its place in the view tree, so that one other
 * view can be drawn over it on demand. attachTo must run first to swap the layout in.
 * setOverlayView adds the overlay hidden, and showOverlay and hideOverlay only switch its
 * visibility.
 */
package com.telnono.main.baseplatform.view.overlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 覆盖层：attachTo(view) 把自己放到 view 原来的位置并把 view 放进来，
 * 之后可在 view 上方显示 / 隐藏 setOverlayView 给出的视图（如空页面、出错页面）。
 */
public class OverlayLayout extends FrameLayout {

    private View contentView;
    private View overlayView;

    public OverlayLayout(Context context) {
        super(context);
    }

    public OverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 用本布局替换 view 在父布局中的位置（保留原布局参数），view 成为内容
     */
    public void attachTo(View view) {
        if (view == null) {
            return;
        }
        // If the view has no parent, it is only wrapped, and the caller must add this layout
        // somewhere.
        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            // The layout takes the view's old index and layout params, so the parent still lays it
            // out as it did the view.
            parent.addView(this, index, params);
        }
        contentView = view;
        // The content goes in at index 0, underneath any overlay.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return contentView;
    }

    public void setOverlayView(View view) {
        if (overlayView != null) {
            removeView(overlayView);
        }
        overlayView = view;
        if (view != null) {
            // The new overlay starts out hidden, and any earlier overlay is removed first.
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getOverlayView() {
        return overlayView;
    }

    public void showOverlay() {
        if (overlayView != null) {
            overlayView.setVisibility(VISIBLE);
            // bringToFront keeps the overlay above the content, even if other children were added
            // after it.
            overlayView.bringToFront();
        }
    }

    public void hideOverlay() {
        if (overlayView != null) {
            overlayView.setVisibility(GONE);
        }
    }

    public boolean isOverlayShowing() {
        return overlayView != null && overlayView.getVisibility() == VISIBLE;
    }
}
