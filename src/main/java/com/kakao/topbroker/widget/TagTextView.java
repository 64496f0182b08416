/*
 * Keeps a fill colour, a corner radius and a text colour, set through chained setters that only
 * store the values. update() then builds a fresh rounded rectangle from them as the background and
 * applies the text colour.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.graphics.Color;

/**
 * A tag: a text on a rounded, filled background. The setters chain and
 * take effect on update().
 */
public class TagTextView extends AppCompatTextView {

    private int solidColor = Color.TRANSPARENT;
    private float radius = 0;
    private int textColor = 0xFF333333;

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // Starts from the colour the view already has, for example one given in XML, so update()
        // keeps it unless textColor() was called.
        textColor = getCurrentTextColor();
    }

    public TagTextView solidColor(int color) {
        this.solidColor = color;
        return this;
    }

    /**
     * Corner radius in pixels.
     */
    public TagTextView radius(float radius) {
        this.radius = radius;
        return this;
    }

    public TagTextView textColor(int color) {
        this.textColor = color;
        return this;
    }

    /**
     * Applies the colours and the corners.
     */
    public void update() {
        // A new drawable on each call replaces any background set earlier; with the defaults it is
        // transparent with square corners.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(solidColor);
        background.setCornerRadius(radius);
        setBackgroundDrawable(background);
        setTextColor(textColor);
    }
}
