package com.kakao.topbroker.support.utils;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.transition.Transition;
import android.view.View;

import com.kakao.topbroker.support.help.SpreadView;
import com.kakao.topbroker.support.help.TipViewModel;

/**
 * The building detail's enter and exit animation, and the state the list screens read around it.
 * Enter: the shared round image moves in ("shareName"), then the mask spreads from it. Exit: the
 * mask collapses onto the image, the image scales back, then the platform transition returns.
 * enterDone tells whether this detail was opened with the transition; transitioning is set while
 * an exit or a reenter animation runs.
 */
public class AbBuildingDetailAnimHelper {

    /**
     * Elevation a list row gets back after the detail returned to it.
     */
    public static float elevation = 0f;

    /**
     * Length of the scale step and the fallback length of a reenter.
     */
    private static final long DURATION = 300;

    private final Activity activity;
    private boolean enterDone = false;
    private boolean transitioning = false;

    public AbBuildingDetailAnimHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean getEnterDone() {
        return enterDone;
    }

    public void setEnterDone(boolean enterDone) {
        this.enterDone = enterDone;
    }

    public boolean getTransitioning() {
        return transitioning;
    }

    /**
     * Whether an exit or reenter animation is running; list screens ignore taps meanwhile.
     */
    public boolean getAnimating() {
        return transitioning;
    }

    /**
     * On a screen that was not opened with the transition (a list the detail returns to), the flag
     * clears itself when the reenter transition is over.
     */
    public void setTransitioning(boolean transitioning) {
        this.transitioning = transitioning;
        if (transitioning && !enterDone && activity != null) {
            long duration = DURATION;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Transition reenter = activity.getWindow().getSharedElementReenterTransition();
                if (reenter != null && reenter.getDuration() > 0) {
                    duration = reenter.getDuration();
                }
            }
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AbBuildingDetailAnimHelper.this.transitioning = false;
                }
            }, duration);
        }
    }

    /**
     * Names the view for the shared-element move and calls listener when the move is over (at
     * once when the window has no shared-element transition).
     */
    public void setupSharedElementTransition(final View view, final AnimatorListenerAdapter listener) {
        ViewCompat.setTransitionName(view, "shareName");
        Transition enter = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            enter = activity.getWindow().getSharedElementEnterTransition();
        }
        if (enter == null) {
            animateScale(view, true, false, listener);
            return;
        }
        enter.addListener(new Transition.TransitionListener() {
            private boolean done = false;

            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                transition.removeListener(this);
                if (!done) {
                    done = true;
                    animateScale(view, true, false, listener);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {
                onTransitionEnd(transition);
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    /**
     * Opens (spread true) or closes the hole of spreadView around fromView's bounds.
     */
    public void spreadFromView(SpreadView spreadView, View fromView, boolean spread, AnimatorListenerAdapter listener) {
        int[] spreadLocation = new int[2];
        int[] fromLocation = new int[2];
        spreadView.getLocationInWindow(spreadLocation);
        fromView.getLocationInWindow(fromLocation);
        float left = fromLocation[0] - spreadLocation[0];
        float top = fromLocation[1] - spreadLocation[1];
        RectF bounds = new RectF(left, top, left + fromView.getWidth(), top + fromView.getHeight());
        spreadView.startSpread(new TipViewModel(bounds, TipViewModel.TipViewModelType.CIRCLE), spread, listener);
    }

    /**
     * Scales the view to its full size (toOriginal) or down to nothing, animated or at once, then
     * calls listener.
     */
    public void animateScale(View view, boolean toOriginal, boolean animated, AnimatorListenerAdapter listener) {
        float target = toOriginal ? 1f : 0f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", target),
                ObjectAnimator.ofFloat(view, "scaleY", target));
        set.setDuration(animated ? DURATION : 0);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /**
     * The same scale with no animation.
     */
    public void animateScaleImmediate(View view, boolean toOriginal, AnimatorListenerAdapter listener) {
        animateScale(view, toOriginal, false, listener);
    }
}
