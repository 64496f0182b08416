/*
 * Draws a vertical list of strings that scrolls by one pixel offset. The row whose index times
 * itemHeight equals the offset sits in the middle and is the selection. While dragging, touch
 * moves the offset directly. On release, settleTo picks a row, starts a short OverScroller
 * animation to it and tells the listener at once. computeScroll copies the scroller's position
 * into offset each frame. Setters that change the rows or the text size recompute offset from
 * selectedItem, so the selected row stays centred.
 */
package com.dorvono.rxlibui.component.pickview.timepick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items, scrolled up and down by touch; the item in the middle row is the
 * selected one. After each scroll the wheel settles on an item and the listener gets its index.
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 7;
    private static final int COLOR_CENTER = 0xFF333333;
    private static final int COLOR_OUTER = 0xFFAFAFAF;
    private static final int COLOR_DIVIDER = 0xFFD5D5D5;

    private final List<String> items = new ArrayList<>();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private float textSize;
    /**
     * Row pitch in pixels: 2.2 times the text size.
     */
    private int itemHeight;
    /** Scroll offset in pixels: selected index times itemHeight when settled. */
    private float offset;
    private float lastY;
    private boolean dragging;
    private int selectedItem;
    private LoopScrollListener loopListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        centerPaint.setColor(COLOR_CENTER);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(COLOR_OUTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(COLOR_DIVIDER);
        setTextSize(16);
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float size) {
        // Example: 16 sp at scaledDensity 3 gives 48 px text and itemHeight 105 (48 × 2.2 = 105.6,
        // truncated).
        textSize = size * getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(textSize);
        // Rows other than the middle one draw slightly smaller.
        outerPaint.setTextSize(textSize * 0.9f);
        itemHeight = (int) (textSize * 2.2f);
        offset = selectedItem * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setDataList(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // A selection past the new end moves to the last item, or to 0 when the list is empty.
        if (selectedItem >= items.size()) {
            selectedItem = Math.max(0, items.size() - 1);
        }
        offset = selectedItem * itemHeight;
        invalidate();
    }

    /**
     * Selects the item without telling the listener.
     */
    public void setInitPosition(int position) {
        // Stops a running settle so that computeScroll does not overwrite the offset set below.
        scroller.forceFinished(true);
        // Clamped to the list; with no items the result is 0.
        selectedItem = Math.max(0, Math.min(position, items.size() - 1));
        offset = selectedItem * itemHeight;
        invalidate();
    }

    /**
     * Selects the item, stopping any scroll still running, without telling the listener.
     */
    public void setInitPositionClearScroll(int position) {
        setInitPosition(position);
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setLoopListener(LoopScrollListener listener) {
        this.loopListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Asks for seven rows plus padding; the width is whatever the parent offers.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Offset of the last row; 0 for one item or none.
     */
    private float maxOffset() {
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty() || itemHeight == 0) return;
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Two 1-pixel lines mark the top and bottom of the middle row.
        canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f + 1, dividerPaint);
        canvas.drawRect(0, centerY + itemHeight / 2f - 1, getWidth(), centerY + itemHeight / 2f, dividerPaint);
        // Only rows near the visible band are drawn, plus one extra on each side. Example: height
        // 735 (centerY 367.5), itemHeight 105, offset 210: first is floor(-1.5) - 1 = -3, clamped
        // to 0, and last is ceil(5.5) + 1 = 7.
        int first = (int) Math.floor((offset - centerY) / itemHeight) - 1;
        int last = (int) Math.ceil((offset + centerY) / itemHeight) + 1;
        for (int i = Math.max(0, first); i <= Math.min(items.size() - 1, last); i++) {
            // Row i is centred on the middle of the view when offset is i times itemHeight.
            float itemCenter = centerY + i * itemHeight - offset;
            boolean center = Math.abs(itemCenter - centerY) < itemHeight / 2f;
            Paint paint = center ? centerPaint : outerPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // ascent is negative, so this shift centres the glyphs on itemCenter instead of
            // putting the baseline there.
            float baseline = itemCenter - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(items.get(i), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                dragging = false;
                // Keeps a scrolling parent from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getY();
                // lastY stays at the down point until the slop is passed, so the first drag step
                // includes that distance and the wheel catches up with the finger.
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger up makes dy positive and raises the offset, which brings
                    // later rows to the middle; the offset is held between 0 and the last row.
                    offset = Math.max(0, Math.min(maxOffset(), offset + dy));
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                if (!dragging) {
                    // a tap on a row above or below the middle selects that row
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    // Example: height 735 and itemHeight 105; a tap at y 600 gives round(2.21) =
                    // 2, so the row two below the selection.
                    settleTo(selectedItem + rows);
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    // The fling only computes where a free fling would stop. The velocity is
                    // negated because a finger moving up has negative velocity while offset grows.
                    // The scroller is then stopped, and settleTo animates to the row nearest that
                    // point.
                    scroller.fling(0, (int) offset, 0, (int) -velocity, 0, 0, 0, (int) maxOffset());
                    int finalY = scroller.getFinalY();
                    scroller.forceFinished(true);
                    settleTo(Math.round((float) finalY / itemHeight));
                } else {
                    settleTo(Math.round(offset / itemHeight));
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps to the nearest row.
                settleTo(Math.round(offset / itemHeight));
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void settleTo(int index) {
        // Clamping makes taps past either end pick the first or last item.
        index = Math.max(0, Math.min(items.size() - 1, index));
        int target = index * itemHeight;
        // Animates for 250 ms from the current offset, which may lie between rows.
        scroller.startScroll(0, (int) offset, 0, (int) (target - offset), 250);
        // selectedItem and the listener change now, before the animation ends; the listener fires
        // even when the index is unchanged, for example after a small drag back to the same row.
        selectedItem = index;
        postInvalidateOnAnimation();
        if (loopListener != null) {
            loopListener.onScroll(selectedItem);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame copies the scroller's position into offset and asks for another frame until
        // the scroll finishes.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
        }
    }
}
