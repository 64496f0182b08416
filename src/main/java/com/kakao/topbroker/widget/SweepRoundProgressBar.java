/*
 * Draws a fixed open ring as a translucent track, then overlays a white arc whose sweep is the
 * share progress/max of the track. Both arcs have rounded ends and the same stroke width. The
 * setters clamp their input, store it and request a redraw, which they may do from any thread.
 * onDraw recomputes the geometry from the current size and padding on every pass.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.graphics.Color;

/**
 * The credit score ring: an open arc of 240 degrees (the gap at the bottom), filled clockwise
 * from its left end in the ratio progress / max. Progress beyond max fills the whole arc.
 */
public class SweepRoundProgressBar extends View {

    /**
     * Android measures angles clockwise from three o'clock, so a sweep from 150 to 390 (that is,
     * 30) degrees leaves a 120-degree gap centred at the bottom.
     */
    private static final float START_ANGLE = 150f;
    private static final float SWEEP_ANGLE = 240f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress = 0;

    public SweepRoundProgressBar(Context context) {
        this(context, null);
    }

    public SweepRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints get this width, so the progress arc lies exactly over the track.
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                context.getResources().getDisplayMetrics());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(0x4DFFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.WHITE);
    }

    /**
     * A max of 0 or less is taken as 1.
     */
    public synchronized void setMax(int max) {
        this.max = Math.max(1, max);
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, progress);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // The ring fits the largest square centred in the padded area, shrunk by half the stroke
        // so the stroke stays inside it; a 200x100 view with no padding and a 12px stroke gives
        // size 100, left 50 and an oval of (56, 6, 144, 94).
        oval.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, ringPaint);
        // Progress 50 of max 200 gives ratio 0.25, a 60-degree sweep from 150 to 210; max is at
        // least 1, so the division never sees zero, and at progress 0 only the track is drawn.
        float ratio = Math.min(1f, progress / (float) max);
        if (ratio > 0) {
            canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * ratio, false, progressPaint);
        }
    }
}
