/*
 * Replaces linear drag damping with a tension curve that holds the header near four fifths of its
 * height, and reports progress as a tension percent. Pressing records the start Y and the current
 * position. A downward move maps the distance from there onto a target height and returns the gap
 * between that target and the current position. Release and markPosition store position and ratio
 * for getTensionPercent to scale once the finger is up.
 */
package com.dorvono.rxlibui.component.pullrefresh.indicator;

public class PtrTensionIndicator extends PtrIndicator {

    private float tensionFactor = 0.5f;
    private float maxHeight = 0;
    private float startOffset;
    private float pressY;
    private float tensionRatio;
    private int headerHeightInt;
    private float lastTension = -1;

    @Override
    public void onPressDown(float x, float y) {
        super.onPressDown(x, y);
        pressY = y;
        startOffset = getCurrentPos();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        headerHeightInt = getCurrentPos();
        lastTension = tensionRatio;
    }

    @Override
    public void markPosition() {
        headerHeightInt = getCurrentPos();
        lastTension = getTensionPercent();
    }

    @Override
    public void setHeaderHeight(int height) {
        super.setHeaderHeight(height);
        maxHeight = height * 4f / 5f;
    }

    @Override
    protected void onMoveOffset(float x, float y, float offsetX, float offsetY) {
        // Moving above the press point falls back to plain drag-ratio damping.
        if (y < pressY) {
            super.onMoveOffset(x, y, offsetX, offsetY);
            return;
        }
        // Half the finger distance plus where the header already was; e.g. maxHeight 80,
        // startOffset 0 and a 200 px drag give dragY 100 and ratio 1.25.
        float dragY = (y - pressY) * tensionFactor + startOffset;
        float ratio = dragY / maxHeight;
        if (ratio < 0) {
            setOffset(offsetX, 0);
            return;
        }
        tensionRatio = ratio;
        float ratio2 = Math.min(1f, Math.abs(ratio));
        // The overshoot past maxHeight, capped at two maxHeights and scaled to 0..2, feeds a
        // parabola that adds at most a quarter of maxHeight: here extra 0.25 gives tensionOff
        // about 0.117 and h = 80 + 4 = 84.
        float extraOffset = Math.max(0, Math.min((dragY - maxHeight), maxHeight * 2f) / maxHeight);
        float tensionOff = (float) ((extraOffset / 4.0f) - Math.pow((extraOffset / 4.0f), 2)) * 2f;
        int h = (int) ((maxHeight * ratio2) + maxHeight * tensionOff / 2.0f);
        // The offset is the distance from the current position to h, so applying it lands the
        // header on h.
        offsetY = h - getCurrentPos();
        setOffset(offsetX, offsetY);
    }

    @Override
    public int getKeepOffset() {
        return getOffsetToRefresh();
    }

    @Override
    public int getOffsetToRefresh() {
        return (int) maxHeight;
    }

    public float getTensionPercent() {
        if (isUnderTouch()) return tensionRatio;
        if (lastTension <= 0) {
            return getCurrentPos() * 1.0f / getKeepOffset();
        }
        return lastTension * getCurrentPos() / headerHeightInt;
    }
}
