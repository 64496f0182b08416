/*
 * Holds a highlight area's bounds and whether it is a rectangle or a circle, with a clone that
 * copies the bounds.
 */
package com.kakao.topbroker.support.help;

import android.graphics.RectF;

public class TipViewModel implements Cloneable {

    private RectF bounds;

    private TipViewModelType type;

    public TipViewModel(RectF bounds, TipViewModelType type) {
        this.bounds = bounds;
        this.type = type;
    }

    public TipViewModelType getType() {
        return type;
    }


    /**
     * Returns the stored RectF itself, so changes to it alter this model.
     */
    public RectF getBounds() {
        return bounds;
    }

    @Override
    protected Object clone() {
        // Builds a new RectF, so moving the clone's edges leaves the source's bounds unchanged.
        return new TipViewModel(new RectF(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom), getType());
    }

    public enum TipViewModelType {
        RECT,
        CIRCLE
    }

}
