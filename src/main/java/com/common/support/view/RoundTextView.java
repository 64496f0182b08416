/*
 * Draws its own rounded background: onDraw fills the view bounds with a corner radius of half the
 * shorter side, so a square view becomes a circle and a wider one becomes a pill.
 * setBackgroundColor is redirected to that paint instead of the view background.
 */
package com.common.support.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 圆角（宽高相等时为圆形）背景的 TextView，背景色由 setBackgroundColor 设置
 */
public class RoundTextView extends AppCompatTextView {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public RoundTextView(Context context) {
        super(context);
        init();
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        // The default fill until setBackgroundColor is called.
        backgroundPaint.setColor(Color.parseColor("#3396FB"));
    }

    /**
     * 背景色（圆角部分画在文字下面）
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        // Only the paint changed, so a redraw must be requested explicitly.
        invalidate();
    }

    public int getBackgroundColor() {
        return backgroundPaint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // E.g. 100×40 gives a radius of 20 and half-circle ends.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
        // super runs after the fill, so the text lies on top of it.
        super.onDraw(canvas);
    }
}
