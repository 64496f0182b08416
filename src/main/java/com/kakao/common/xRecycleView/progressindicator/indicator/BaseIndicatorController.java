package com.kakao.common.xRecycleView.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Base class of the progress indicators; subclasses draw the indicator and create its animators.
 */
public abstract class BaseIndicatorController {
    public enum AnimStatus {
        START, END, CANCEL
    }

    /**
     * setView must be called before any size or invalidate call, since those use this field
     * directly.
     */
    private View view;
    private List<Animator> animators;

    public void setView(View view) {
        this.view = view;
    }

    public int getViewWidth() {
        return view.getWidth();
    }

    public int getViewHeight() {
        return view.getHeight();
    }

    public void invalidateView() {
        // postInvalidate may be called from any thread, so animator callbacks can request a
        // redraw.
        view.postInvalidate();
    }

    /**
     * Creates the animators and keeps them for {@link #changeStatus(BaseIndicatorController.AnimStatus)}.
     */
    public void initAnimators() {
        animators = createAnimators();
    }

    /**
     * Draws the indicator.
     *
     * @param canvas The canvas on which the indicator will be drawn.
     * @param paint  Paint used to draw
     */
    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * Create ValueAnimators as many as you need.
     *
     * @return A series of animators you created, controlled by
     * {@link #changeStatus(BaseIndicatorController.AnimStatus animStatus)}
     */
    public abstract List<Animator> createAnimators();


    public void changeStatus(AnimStatus animStatus) {
        // Does nothing until initAnimators has been called.
        if (animators == null) return;
        int count = animators.size();
        for (int i = 0; i < count; i++) {
            final Animator animator = animators.get(i);
            // The running check makes repeated calls harmless: START skips running animators, and
            // END and CANCEL skip stopped ones.
            final boolean running = animator.isRunning();
            switch (animStatus) {
                case START:
                    if (!running) {
                        animator.start();
                    }
                    break;
                case END:
                    if (running) {
                        // end jumps to the final value, while cancel stops at the current one.
                        animator.end();
                    }
                    break;
                case CANCEL:
                    if (running) {
                        animator.cancel();
                    }
                    break;
            }
        }
    }
}
