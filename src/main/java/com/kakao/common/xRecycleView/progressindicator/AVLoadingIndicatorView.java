/*
 * Draws a progress indicator by handing its canvas and paint to one BallClipRotateIndicator
 * controller sized at 30 dp. The controller's animation follows the view: its animators are
 * created on attach and cancelled on detach, and the animation is started or ended whenever the
 * visibility changes, so it runs only while the view is attached and visible. Colour changes go
 * through the shared paint and trigger a redraw.
 */
package com.kakao.common.xRecycleView.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.kakao.common.xRecycleView.progressindicator.indicator.BallClipRotateIndicator;
import com.kakao.common.xRecycleView.progressindicator.indicator.BaseIndicatorController;

/**
 * 加载中的转动图标。指示器样式只有一种（转动的刷新图标），setIndicatorId 给出的样式号都画成它。
 */
public class AVLoadingIndicatorView extends View {

    private static final int DEFAULT_SIZE_DP = 30;

    private int indicatorId;
    private int indicatorColor = 0xffffffff;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseIndicatorController controller;
    private boolean animatorsStarted;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        init();
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int defaultSize() {
        // Converts 30 dp to pixels for this display; at density 2 this gives 60 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE_DP, getResources().getDisplayMetrics());
    }

    private void init() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(indicatorColor);
        // The controller and the view are linked both ways: the controller gets the size here and
        // this view through setView.
        controller = new BallClipRotateIndicator(getContext(), defaultSize());
        controller.setView(this);
    }

    public void setIndicatorId(int indicatorId) {
        this.indicatorId = indicatorId;
    }

    public int getIndicatorId() {
        return indicatorId;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = defaultSize();
        // Both sides ask for the default size; resolveSize keeps it unless the parent's spec
        // forces another value, so an exact 100 px width yields 100.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        controller.draw(canvas, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Animators are created once per attachment; detaching clears the flag, so the next attach
        // creates them again.
        if (!animatorsStarted) {
            controller.initAnimators();
            animatorsStarted = true;
        }
        // Applies the current visibility so that a view attached while hidden does not start
        // animating.
        applyVisibility(getVisibility());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        controller.changeStatus(BaseIndicatorController.AnimStatus.CANCEL);
        animatorsStarted = false;
    }

    @Override
    public void setVisibility(int visibility) {
        // Same-value calls are skipped, so the controller is not started or ended a second time.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            applyVisibility(visibility);
        }
    }

    private void applyVisibility(int visibility) {
        // The animation runs only while the indicator can be seen.
        if (visibility == GONE || visibility == INVISIBLE) {
            controller.changeStatus(BaseIndicatorController.AnimStatus.END);
        } else {
            controller.changeStatus(BaseIndicatorController.AnimStatus.START);
        }
    }
}
