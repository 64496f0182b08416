/*
 * Draws a grey bar from the first tick to the last, a coloured segment between the thumbs, and a
 * bordered white circle for each thumb. Tick x positions are computed from the current width on
 * every use, so the stored state is indices, not pixels. On ACTION_DOWN a touch picks the nearer
 * thumb; each later move or release snaps the finger to the nearest tick and moves that thumb,
 * never past the other. setTickCount resets the thumbs to both ends and, like setThumbIndices,
 * notifies the listener.
 */
package com.dorvono.rxlibui.component.rankbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorvono.dorvono.R;

/**
 * A bar of evenly spaced ticks with two thumbs that pick a range of tick indices (0 to
 * tickCount - 1). The listener hears every change of the indices.
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onIndexChange(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
    }

    private static final int COLOR_BAR = 0xFFD5D5D5;
    private static final int COLOR_CONNECTING = 0xFF0091E8;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    /**
     * Default is 21 ticks, indices 0 to 20, unless the layout attribute gives another count.
     */
    private int tickCount = 21;
    private int leftIndex = 0;
    private int rightIndex = tickCount - 1;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint connectingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Also insets the first and last tick from the padding, so a thumb at either end is drawn
     * fully inside the view.
     */
    private final float thumbRadius;
    /**
     * Which thumb the current gesture moves; 0 outside a gesture, so a move event without an
     * ACTION_DOWN changes nothing.
     */
    private int draggingThumb = 0; // 1 left, 2 right
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 12dp; e.g. at density 2 the radius is 24px and the default height 72px.
        thumbRadius = 12 * density;
        barPaint.setColor(COLOR_BAR);
        barPaint.setStrokeWidth(2 * density);
        connectingPaint.setColor(COLOR_CONNECTING);
        connectingPaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(COLOR_THUMB);
        thumbBorderPaint.setColor(COLOR_BAR);
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(density);
        // The number of positions may come from the layout (app:rb_tickCount).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeBar);
        // Goes through setTickCount, so the indices reset to 0 and count - 1; no listener is set
        // yet at this point.
        setTickCount(a.getInt(R.styleable.RangeBar_rb_tickCount, tickCount));
        a.recycle();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setTickCount(int tickCount) {
        // Counts below 2 are ignored, since tickDistance divides by tickCount - 1.
        if (tickCount < 2) return;
        this.tickCount = tickCount;
        leftIndex = 0;
        rightIndex = tickCount - 1;
        notifyChange();
        invalidate();
    }

    public int getTickCount() {
        return tickCount;
    }

    /**
     * Puts the thumbs on these ticks (ignored when out of range or crossed).
     */
    public void setThumbIndices(int leftThumbIndex, int rightThumbIndex) {
        // Equal indices are accepted; the listener is notified even when the indices match the
        // current ones.
        if (leftThumbIndex < 0 || rightThumbIndex >= tickCount || leftThumbIndex > rightThumbIndex) {
            return;
        }
        leftIndex = leftThumbIndex;
        rightIndex = rightThumbIndex;
        notifyChange();
        invalidate();
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    private void notifyChange() {
        if (listener != null) {
            listener.onIndexChange(this, leftIndex, rightIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width is whatever the parent offers; height defaults to three thumb radii, bounded by
        // resolveSize when the spec is exact or at most.
        int height = resolveSize((int) (thumbRadius * 3), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float tickDistance() {
        // E.g. width 500, no padding, radius 24: the bar runs from 24 to 476, 452px long, which is
        // 22.6px per tick at 21 ticks.
        float barLength = getWidth() - getPaddingRight() - thumbRadius - barLeft();
        return barLength / (tickCount - 1);
    }

    private float xOf(int index) {
        return barLeft() + index * tickDistance();
    }

    private int indexOf(float x) {
        // Rounds to the nearest tick and clamps to 0..tickCount - 1; with the numbers above, x =
        // 60 gives round(36 / 22.6) = 2.
        int index = Math.round((x - barLeft()) / tickDistance());
        return Math.max(0, Math.min(tickCount - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        canvas.drawLine(barLeft(), cy, xOf(tickCount - 1), cy, barPaint);
        canvas.drawLine(xOf(leftIndex), cy, xOf(rightIndex), cy, connectingPaint);
        // Thumbs are drawn after both lines so they cover the line ends; the right thumb is drawn
        // last and covers the left when they overlap.
        for (int index : new int[]{leftIndex, rightIndex}) {
            canvas.drawCircle(xOf(index), cy, thumbRadius, thumbPaint);
            canvas.drawCircle(xOf(index), cy, thumbRadius, thumbBorderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dl = Math.abs(x - xOf(leftIndex));
                float dr = Math.abs(x - xOf(rightIndex));
                // A tie in distance goes to the left thumb.
                draggingThumb = dl <= dr ? 1 : 2;
                // When both thumbs share a tick, the side of the touch decides: left of the tick
                // moves the left thumb, at or right of it the right one.
                if (leftIndex == rightIndex) {
                    draggingThumb = x < xOf(leftIndex) ? 1 : 2;
                }
                // Keeps a scrolling parent from taking over the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int index = indexOf(x);
                int newLeft = leftIndex;
                int newRight = rightIndex;
                if (draggingThumb == 1) {
                    // Each thumb is clamped by the other, so leftIndex ≤ rightIndex holds after
                    // every move; a drag past the other thumb stops at its tick.
                    newLeft = Math.min(index, rightIndex);
                } else if (draggingThumb == 2) {
                    newRight = Math.max(index, leftIndex);
                }
                // Listener and redraw run only when an index changed, so movement within one tick
                // is silent.
                if (newLeft != leftIndex || newRight != rightIndex) {
                    leftIndex = newLeft;
                    rightIndex = newRight;
                    notifyChange();
                    invalidate();
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    draggingThumb = 0;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the drag and keeps the last indices.
                draggingThumb = 0;
                return true;
            default:
                return true;
        }
    }
}
