/*
 * Highlight at a fixed rectangle supplied by the caller. The view GuideLayout passes in is
 * ignored.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * 以给定的矩形（相对窗口的位置）为高亮区域
 */
public class HighlightRectF implements HighLight {

    private RectF rectF;
    private Shape shape;
    private int radius;
    private HighlightOptions options;

    public HighlightRectF(RectF rectF, Shape shape, int radius) {
        this.rectF = rectF;
        this.shape = shape;
        this.radius = radius;
    }

    public void setOptions(HighlightOptions options) {
        this.options = options;
    }

    @Override
    public RectF getHighlightRect(View view) {
        // Returns the stored RectF itself, so a caller that changes that object moves the
        // highlight on the next draw.
        return rectF;
    }

    /**
     * 半径为长边的一半，圆可以盖住整个矩形的宽或高
     */
    @Override
    public float getCircleRadius() {
        // Example: a 100 by 40 rect gives max(50, 20) = 50.
        return Math.max(rectF.width() / 2, rectF.height() / 2);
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
}
