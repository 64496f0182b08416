/*
 * Animates a RoundStrokeImageView's stroke width and colour during a framework Transition. The
 * capture methods ignore the view's current state and record the fixed start and end values passed
 * to the constructor, and they do so only for RoundStrokeImageView targets. createAnimator reads
 * those values back and runs a 0-to-1 ValueAnimator. Its update listener interpolates the width
 * linearly and the colour through ArgbEvaluator, and pushes each frame into the view's setReal
 * setters. TargetApi marks it for LOLLIPOP, the level that added android.transition.
 */
package com.telnono.main.baseplatform.view;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.ViewGroup;

/**
 * 头像描边的过渡动画：RoundStrokeImageView 的描边宽度和颜色从起始值变到结束值。
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ClubCommonTransition extends Transition {

    /**
     * These are the keys in the TransitionValues map, and the capture methods and createAnimator
     * must use the same ones.
     */
    private static final String PROP_STROKE_WIDTH = "clubcommon:stroke_width";
    private static final String PROP_STROKE_COLOR = "clubcommon:stroke_color";

    private final float startStrokeWidth;
    private final float endStrokeWidth;
    private final int startStrokeColor;
    private final int endStrokeColor;

    public ClubCommonTransition(float startStrokeWidth, float endStrokeWidth, int startStrokeColor, int endStrokeColor) {
        this.startStrokeWidth = startStrokeWidth;
        this.endStrokeWidth = endStrokeWidth;
        this.startStrokeColor = startStrokeColor;
        this.endStrokeColor = endStrokeColor;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        if (transitionValues.view instanceof RoundStrokeImageView) {
            transitionValues.values.put(PROP_STROKE_WIDTH, startStrokeWidth);
            transitionValues.values.put(PROP_STROKE_COLOR, startStrokeColor);
        }
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        if (transitionValues.view instanceof RoundStrokeImageView) {
            transitionValues.values.put(PROP_STROKE_WIDTH, endStrokeWidth);
            transitionValues.values.put(PROP_STROKE_COLOR, endStrokeColor);
        }
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // Returning null tells the framework there is nothing to animate, for example when the
        // view appears or disappears without both states, or is not a stroke image view.
        if (startValues == null || endValues == null || !(endValues.view instanceof RoundStrokeImageView)) {
            return null;
        }
        final RoundStrokeImageView view = (RoundStrokeImageView) endValues.view;
        // The casts unbox what the capture methods stored: the float was autoboxed to Float and
        // the int to Integer, so the types match.
        final float fromWidth = (Float) startValues.values.get(PROP_STROKE_WIDTH);
        final float toWidth = (Float) endValues.values.get(PROP_STROKE_WIDTH);
        final int fromColor = (Integer) startValues.values.get(PROP_STROKE_COLOR);
        final int toColor = (Integer) endValues.values.get(PROP_STROKE_COLOR);
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // The width is interpolated linearly: going from 2 to 6, a fraction of 0.25 gives
                // 2 + 4 × 0.25 = 3.
                view.setRealStrokeWidth(fromWidth + (toWidth - fromWidth) * fraction);
                // ArgbEvaluator blends the alpha, red, green and blue channels separately, rather
                // than interpolating the packed int as a single number.
                view.setRealStrokeColor((Integer) evaluator.evaluate(fraction, fromColor, toColor));
            }
        });
        return animator;
    }
}
