/*
 * Places a tip layout beside a highlighted area inside a parent. inflate loads the layout and lets
 * a subclass set up its views. It then computes margins from the highlight's rectangle and the
 * chosen side, lets the subclass adjust them, and adds them to the view's layout params. layoutId,
 * gravity and highLight must be set before inflate, and GuidePage fills highLight when an area is
 * added with this guide.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.util.LogUtil;

/**
 * 相对高亮View的指引控件的封装
 */

public class RelativeGuide {

    @LayoutRes
    public int layoutId;
    /**
     * Extra gap in pixels between the highlight edge and the tip, applied on the chosen side.
     */
    public int offset;
    /**
     * Only TOP, BOTTOM, LEFT and RIGHT produce margins. Any other value leaves every margin and
     * the gravity at 0.
     */
    public int gravity;
    /**
     * Must be non-null before inflate, because computeMargins reads its rectangle.
     */
    public HighLight highLight;

    public final View inflate(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing false gives the view layout params from the parent without adding it to the
        // parent, so the caller must add the returned view.
        View view = layoutInflater.inflate(layoutId, parent, false);
        //给子类一个回调，初始化一些布局控件
        onViewInflated(view);
        //将两个布局相对摆放
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        MarginInfo marginInfo = computeMargins(gravity, parent, view);
        LogUtil.i(marginInfo.toString());
        //给子类一个处理上下左右间距的方法，单独处理一些边界的细节操作
        adjustMargins(marginInfo, parent, view);
        // Gravity is overwritten, but margins are added to any the inflated layout already
        // declared. The cast above needs a parent whose generated params are
        // FrameLayout.LayoutParams.
        params.gravity = marginInfo.gravity;
        params.leftMargin += marginInfo.leftMargin;
        params.topMargin += marginInfo.topMargin;
        params.rightMargin += marginInfo.rightMargin;
        params.bottomMargin += marginInfo.bottomMargin;
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Empty hook that runs right after inflation and before margins are computed.
     */
    protected void onViewInflated(View view) {

    }

    /**
     * Empty hook that receives the computed margins before they are applied. Changes made to
     * result take effect, because inflate reads it afterwards.
     */
    protected void adjustMargins(MarginInfo result, ViewGroup parent, View child) {

    }

    private MarginInfo computeMargins(int gravity, ViewGroup parent, View child) {
        MarginInfo result = new MarginInfo();
        // The rectangle is in the parent's coordinates, so margins measured from the parent's
        // edges line up with it.
        RectF rectF = highLight.getHighlightRect(parent);
        switch (gravity) {
            case Gravity.TOP: {
                result.gravity = Gravity.BOTTOM;
                // The tip is anchored to the parent's bottom and pushed up. With parent height
                // 1000, rect top 300 and offset 20, bottomMargin is 720, so the tip's bottom sits
                // at 280, which is 20 above the rect.
                result.bottomMargin = (int) (parent.getHeight() - rectF.top + offset);
                result.leftMargin = (int) (rectF.left);
                break;
            }
            // No gravity is set, so it stays 0 and the margins count from the parent's top-left.
            // With rect bottom 500 and offset 20, topMargin is 520.
            case Gravity.BOTTOM: {
                result.topMargin = (int) (rectF.bottom + offset);
                result.leftMargin = (int) (rectF.left);
                break;
            }
            case Gravity.LEFT: {
                result.gravity = Gravity.RIGHT;
                // Mirrors the TOP case along the width. With parent width 800, rect left 200 and
                // offset 10, rightMargin is 610, so the tip ends at 190.
                result.rightMargin = (int) (parent.getWidth() - rectF.left + offset);
                result.topMargin = (int) (rectF.top);
                break;
            }
            case Gravity.RIGHT: {
                // Like BOTTOM, this counts from the parent's left. With rect right 400 and offset
                // 10, leftMargin is 410.
                result.leftMargin = (int) (rectF.right + offset);
                result.topMargin = (int) (rectF.top);
                break;
            }
        }
        return result;
    }

    /**
     * Margins and gravity for one tip. Every field starts at 0, and only the ones the chosen side
     * needs are set.
     */
    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;

        @Override
        public String toString() {
            return "MarginInfo{" +
                    "leftMargin=" + leftMargin +
                    ", topMargin=" + topMargin +
                    ", rightMargin=" + rightMargin +
                    ", bottomMargin=" + bottomMargin +
                    ", gravity=" + gravity +
                    '}';
        }
    }
}
