/*
 * Tracks how far a pull-to-refresh header has been pulled and derives thresholds and state tests
 * from that position. Touch events arrive through onPressDown, onMove and onRelease, and onMove
 * turns each pointer step into an offset damped by the drag ratio, which callers read back through
 * getOffsetX and getOffsetY. The position itself changes only through setCurrentPos, which keeps
 * the previous value in lastPos. The refresh threshold is header height times headerRatio, and it
 * is recomputed whenever either one is set. The predicates compare currentPos, lastPos and
 * pressPos against that threshold, the header height, zero or a marked position.
 */
package com.dorvono.rxlibui.component.pullrefresh.indicator;

import android.graphics.PointF;

public class PtrIndicator {

    /**
     * Pixel distance that triggers a refresh; with the default ratio a 100 px header gives
     * (int)(100 * 1.2) = 120.
     */
    protected int offsetToRefresh = 0;

    private PointF touchPoint = new PointF();
    private float offsetX;
    private float offsetY;
    private int currentPos = 0;
    private int lastPos = 0;
    private int headerHeight;

    private int pressPos = 0;

    private float headerRatio = 1.2f;
    /**
     * Vertical finger movement is divided by this, so a 17 px drag yields a 10 px offset with the
     * default.
     */
    private float dragRatio = 1.7f;

    private boolean isTouching = false;

    private int markPos = 0;

    /**
     * Negative means unset, and getKeepOffset then falls back to the header height.
     */
    private int keepOffset = -1;

    public boolean isUnderTouch() {
        return isTouching;
    }

    public float getDragRatio() {
        return dragRatio;
    }

    public void setDragRatio(float s) {
        this.dragRatio = s;
    }

    public void onRelease() {
        isTouching = false;
    }

    public void markPosition() {
        markPos = currentPos;
    }

    public boolean isReachedMark() {
        return currentPos >= markPos;
    }

    protected void onMoveOffset(float x, float y, float offsetX, float offsetY) {
        // Only the vertical component is damped; the horizontal offset passes through unchanged.
        offsetY = offsetY / dragRatio;
        setOffset(offsetX, offsetY);
    }

    public void setHeaderRatio(float ratio) {
        headerRatio = ratio;
        offsetToRefresh = (int) (headerHeight * ratio);
    }

    public float getHeaderRatio() {
        return headerRatio;
    }

    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    public void setOffsetToRefresh(int offset) {
        if (headerHeight > 0) {
            // Without a header height the ratio is left as it was, so a later setHeaderHeight
            // recomputes the threshold from that ratio rather than from this offset.
            headerRatio = offset * 1.0f / headerHeight;
        }
        offsetToRefresh = offset;
    }

    public void onPressDown(float x, float y) {
        isTouching = true;
        // The position at press time lets hasMovedSincePress tell whether this gesture moved the
        // header.
        pressPos = currentPos;
        touchPoint.set(x, y);
    }

    public final void onMove(float x, float y) {
        float offsetX = x - touchPoint.x;
        float offsetY = y - touchPoint.y;
        onMoveOffset(x, y, offsetX, offsetY);
        // Advancing the reference point after each step makes every offset relative to the
        // previous event rather than to the press point.
        touchPoint.set(x, y);
    }

    protected void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getLastPos() {
        return lastPos;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public final void setCurrentPos(int pos) {
        // lastPos is saved before overwriting so the crossing, from-start and returning-to-start
        // checks can compare both ends of one step.
        lastPos = currentPos;
        currentPos = pos;
        onPositionChanged(pos, lastPos);
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
        updateOffsetToRefresh();
    }

    protected void updateOffsetToRefresh() {
        offsetToRefresh = (int) (headerRatio * headerHeight);
    }

    /**
     * Only position state and header height are copied; the ratios, thresholds and touch state of
     * this instance stay as they are.
     */
    public void copyFrom(PtrIndicator indicator) {
        currentPos = indicator.currentPos;
        lastPos = indicator.lastPos;
        headerHeight = indicator.headerHeight;
    }

    protected void onPositionChanged(int currentPos, int lastPos) {

    }

    public boolean isNegative(int offsetY) {
        return offsetY < 0;
    }

    public boolean hasMoved() {
        return currentPos > 0;
    }

    public boolean isFromStart() {
        // True on the first step away from zero, such as lastPos 0 and currentPos 5.
        return (lastPos == 0) && hasMoved();
    }

    public boolean isReturningToStart() {
        return (lastPos != 0) && isAtStart();
    }

    public boolean isOverOffsetToRefresh() {
        return currentPos >= getOffsetToRefresh();
    }

    public boolean hasMovedSincePress() {
        return (currentPos != pressPos);
    }

    public boolean isAtStart() {
        return currentPos == 0;
    }

    public boolean hasJustCrossedOffsetToRefresh() {
        // True only on the single update that goes from below the threshold to at or above it,
        // e.g. lastPos 90 to currentPos 100 with a threshold of 96.
        return (lastPos < getOffsetToRefresh()) && (currentPos >= getOffsetToRefresh());
    }

    public boolean hasJustCrossedHeaderHeight() {
        return (lastPos < headerHeight) && (currentPos >= headerHeight);
    }

    public boolean isOverKeepOffset() {
        return currentPos > getKeepOffset();
    }

    public void setKeepOffset(int keepOffset) {
        this.keepOffset = keepOffset;
    }

    public int getKeepOffset() {
        return keepOffset < 0 ? headerHeight : keepOffset;
    }

    public boolean isAtPosition(int pos) {
        return currentPos == pos;
    }

    public float getPercent() {
        // A zero height returns 0 instead of dividing; otherwise 40 px on an 80 px header gives
        // 0.5, and values above 1 appear once pulled past the header.
        if (headerHeight == 0) return 0;
        return currentPos * 1.0f / headerHeight;
    }
}
