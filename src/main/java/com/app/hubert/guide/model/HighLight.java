/*
 * Describes one cut-out on a guide mask. GuideLayout asks for its rect relative to the mask's
 * parent and draws it by shape, using the circle radius or corner radius when that shape needs
 * one.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * 一个高亮区域
 */
public interface HighLight {

    /**
     * @param view 指引的蒙版
     * @return 高亮区域在蒙版中的位置
     */
    RectF getHighlightRect(View view);

    /**
     * 圆形高亮的半径
     */
    float getCircleRadius();

    Shape getShape();

    /**
     * 圆角矩形的圆角半径
     */
    int getRadius();

    /**
     * 高亮的附加设置，可为null
     */
    HighlightOptions getHighlightOptions();

    enum Shape {
        CIRCLE,
        RECTANGLE,
        OVAL,
        ROUND_RECTANGLE
    }
}
