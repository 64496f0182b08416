/*
 * Animates a TextView's number from zero to a target by tweening a float with ValueAnimator and
 * formatting each frame as an integer or as a two-decimal value, depending on which withNumber
 * overload set the target. Callers set the target first (withNumber or setNumber), optionally the
 * duration and end listener, then call start or startRise. Each withNumber call resets the start
 * value to 0.
 */
package com.telnono.main.baseplatform.tools.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 数字从 0 增长到目标值的文字动画：withNumber(n).start()。整数显示为整数，小数保留两位。
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {

    /**
     * 动画结束的回调
     */
    public interface EndListener {
        void onEndFinish();
    }

    private static final int TYPE_INT = 1;
    private static final int TYPE_FLOAT = 2;

    /**
     * Target value; the int overload stores its argument converted to float.
     */
    private float number;
    private float fromNumber;
    /**
     * Animation length in milliseconds, 1000 unless setDuration changes it.
     */
    private long duration = 1000;
    private int numberType = TYPE_INT;
    private EndListener endListener;
    private ValueAnimator animator;
    private final DecimalFormat floatFormat = new DecimalFormat("##0.00");

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        this.number = number;
        this.numberType = TYPE_INT;
        this.fromNumber = 0;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        this.number = number;
        this.numberType = TYPE_FLOAT;
        this.fromNumber = 0;
        return this;
    }

    /**
     * 目标值；是整数时按整数显示
     */
    public RiseNumberTextView setNumber(float number) {
        // Whole-valued floats take the integer path, so 3.0 displays as 3 while 3.5 displays as
        // 3.50.
        if (number == (int) number) {
            return withNumber((int) number);
        }
        return withNumber(number);
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void setOnEnd(EndListener callback) {
        this.endListener = callback;
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void start() {
        // Cancelling the running animator before building a new one stops two animators writing to
        // the text at once; the cancelled run never reaches fraction 1, so its end callback does
        // not fire.
        if (isRunning()) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(fromNumber, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                showValue((Float) animation.getAnimatedValue());
                // The end callback fires from the last update frame, when the animated fraction
                // reaches 1, rather than from an animator end listener.
                if (animation.getAnimatedFraction() >= 1f && endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    /**
     * animate 为 true 时播放增长动画，否则直接显示目标值
     */
    public void startRise(boolean animate) {
        if (animate) {
            start();
        } else {
            // Without animation the final value is shown at once and the end callback still runs,
            // so callers get the same completion signal either way.
            showValue(number);
            if (endListener != null) {
                endListener.onEndFinish();
            }
        }
    }

    private void showValue(float value) {
        if (numberType == TYPE_INT) {
            // The cast truncates toward zero, so a mid-animation value such as 41.9 displays as
            // 41.
            setText(String.valueOf((int) value));
        } else {
            // The ##0.00 pattern always prints two decimals and at least one integer digit, so 0.5
            // becomes 0.50.
            setText(floatFormat.format(value));
        }
    }
}
