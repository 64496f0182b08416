/*
 * Holds the settings for one guide page. They are built by chained calls that each return the same
 * instance: a layout resource with view ids, a list of highlight areas, a listener, and whether
 * touching anywhere cancels the page. A highlight added with a RelativeGuide is linked in both
 * directions. The guide points at its area, and the area's options carry the guide, so
 * getRelativeGuides can later collect the guides back in list order.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.support.annotation.LayoutRes;
import android.view.animation.Animation;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个实体指引页
 */

public class GuidePage {
    private int pageIndex;
    //每页的layout资源id
    @LayoutRes
    private int layoutId;
    /**
     * Holds the ids passed to setLayout. It is null until setLayout runs, and it is an empty array
     * when setLayout is called with only a layout id.
     */
    private int[] viewIds;
    //每页的高亮信息
    private List<HighLight> highlights = new ArrayList<>();
    //每页的layout的加载完成的监听器
    private OnLayoutInflatedListener layoutInflatedListener;
    //进入动画
    private Animation enterAnimation;
    //退出动画
    private Animation exitAnimation;
    //触摸任意区域时是否取消显示
    private boolean everywhereCancelable = true;

    public static GuidePage create() {
        return new GuidePage();
    }

    /**
     * Uses radius 0 and no relative guide, so no options are attached to the new area here.
     */
    public GuidePage addHighLight(RectF rectF, HighLight.Shape shape) {
        return addHighLight(rectF, shape, 0, null);
    }

    public GuidePage addHighLight(RectF rectF, HighLight.Shape shape, int radius, RelativeGuide guide) {
        HighlightRectF area = new HighlightRectF(rectF, shape, radius);
        // With a guide, the area is stored on the guide so the guide can measure against it. The
        // area is also wrapped in options so getRelativeGuides can find the guide again. Without a
        // guide, nothing is set on the area's options here.
        if (guide != null) {
            guide.highLight = area;
            area.setOptions(new HighlightOptions.Builder().setRelativeGuide(guide).build());
        }
        // Insertion order is kept, and both getHighlights and getRelativeGuides follow it.
        highlights.add(area);
        return this;
    }

    /**
     * Replaces any earlier layout and ids. The varargs array is stored as the reference the caller
     * gave.
     */
    public GuidePage setLayout(@LayoutRes int layoutId, int... viewIds) {
        this.layoutId = layoutId;
        this.viewIds = viewIds;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        this.everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.layoutInflatedListener = listener;
        return this;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    /**
     * Returns the live list, so a caller that changes it changes this page's highlights.
     */
    public List<HighLight> getHighlights() {
        return highlights;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int[] getViewIds() {
        return viewIds;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return layoutInflatedListener;
    }

    public Animation getEnterAnimation() {
        return enterAnimation;
    }

    public Animation getExitAnimation() {
        return exitAnimation;
    }

    /**
     * Builds a new list on every call and skips highlights whose options are null or carry no
     * guide. For example, three areas where only the second was added with a guide give a one-item
     * list.
     */
    public List<RelativeGuide> getRelativeGuides() {
        List<RelativeGuide> relativeGuides = new ArrayList<>();
        for (HighLight highlight : highlights) {
            HighlightOptions options = highlight.getHighlightOptions();
            if (options != null && options.relativeGuide != null) {
                relativeGuides.add(options.relativeGuide);
            }
        }
        return relativeGuides;
    }
}
