/*
 * Describes a highlight around a single view, with a shape, a corner radius, and padding that
 * grows the area on every side. The rectangle is measured against a parent the first time it is
 * asked for and is cached after that. The circle radius is taken from the view's size at the
 * moment of each call.
 */
package com.app.hubert.guide.model;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.app.hubert.guide.util.LogUtil;
import com.app.hubert.guide.util.ViewUtils;

public class HighlightView implements HighLight {

    private Shape shape;
    private View view;
    private int radius;
    /**
     * Added outward on each side of the rectangle and also added to the circle radius.
     */
    private int padding;
    private HighlightOptions options;
    /**
     * Filled on the first getHighlightRect call. Later calls return it unchanged, whatever parent
     * they pass.
     */
    private RectF highlightRect;

    public HighlightView(View view, Shape shape, int radius, int padding) {
        this.view = view;
        this.shape = shape;
        this.radius = radius;
        this.padding = padding;
    }

    public void setOptions(HighlightOptions options) {
        this.options = options;
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    @Override
    public int getRadius() {
        return radius;
    }

    @Override
    public HighlightOptions getHighlightOptions() {
        return options;
    }

    @Override
    public float getCircleRadius() {
        if (view == null) {
            throw new IllegalArgumentException("the highlight view is null!");
        }
        // These are integer halves, so a width of 101 gives 50. With width 100, height 60 and
        // padding 8, the result is max(50, 30) + 8 = 58.
        int width = view.getWidth() / 2;
        int height = view.getHeight() / 2;
        return Math.max(width, height) + padding;
    }

    @Override
    public RectF getHighlightRect(View parent) {
        if (view == null) {
            throw new IllegalArgumentException("the highlight view is null!");
        }
        if (highlightRect == null) {

            highlightRect = new RectF();
            Rect viewRect = ViewUtils.getLocationInView(parent, view);

            // For example, a view at left 20, top 40, right 120, bottom 90 with padding 10 gives
            // left 10, top 30, right 130, bottom 100.
            highlightRect.left = viewRect.left - padding;
            highlightRect.top = viewRect.top - padding;
            highlightRect.right = viewRect.right + padding;
            highlightRect.bottom = viewRect.bottom + padding;

            LogUtil.d(view.getClass().getSimpleName() + "'s location:" + highlightRect);
        }
        return highlightRect;
    }
}
