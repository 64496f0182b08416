/*
 * Counts the text up from zero to a target with a ValueAnimator, choosing the integer or the
 * two-decimal path by which withNumber overload was called last. mPlayingState blocks start while
 * a run is active. It is set back to STOPPED, and the end callback fires, once an update reaches
 * fraction 1. Calls chain: withNumber and setDuration return this, and start then runs the
 * animation.
 */
package com.kakao.finance.tools.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 数字翻牌：start() 后数字从 0 增长到 withNumber 给的值，结束时回调 EndListener。
 * 小数显示两位，整数不带小数。
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {

    private static final int STOPPED = 0;
    private static final int RUNNING = 1;

    private int mPlayingState = STOPPED;
    private float number;
    private float fromNumber;
    /**
     * In milliseconds; 1500 unless setDuration changes it.
     */
    private long duration = 1500;
    /**
     * 1 为整数，2 为小数
     */
    private int numberType = 2;
    /**
     * Always shows two decimals: 1234.5 appears as 1234.50 and 0.5 as 0.50.
     */
    private DecimalFormat fnum = new DecimalFormat("##0.00");
    private EndListener mEndListener = null;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public RiseNumberTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    /**
     * 翻牌结束的回调
     */
    public interface EndListener {
        void onEndFinish();
    }

    public boolean isRunning() {
        return (mPlayingState == RUNNING);
    }

    private void runFloat() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(fromNumber, number);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated Float is turned into text and parsed back before it is formatted.
                setText(fnum.format(Float.parseFloat(valueAnimator.getAnimatedValue().toString())));
                // The end is detected inside the update listener: the frame that reaches fraction
                // 1 clears the running state and calls the end listener.
                if (valueAnimator.getAnimatedFraction() >= 1) {
                    mPlayingState = STOPPED;
                    if (mEndListener != null) {
                        mEndListener.onEndFinish();
                    }
                }
            }
        });
        valueAnimator.start();
    }

    private void runInt() {
        // Both bounds are stored as floats and cast back to int here.
        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) fromNumber, (int) number);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setText(valueAnimator.getAnimatedValue().toString());
                if (valueAnimator.getAnimatedFraction() >= 1) {
                    mPlayingState = STOPPED;
                    if (mEndListener != null) {
                        mEndListener.onEndFinish();
                    }
                }
            }
        });
        valueAnimator.start();
    }

    @Override
    public void start() {
        // A start while running is ignored, so a new target takes effect only on a start made
        // after the current run ends.
        if (!isRunning()) {
            mPlayingState = RUNNING;
            if (numberType == 1) {
                runInt();
            } else {
                runFloat();
            }
        }
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        this.number = number;
        // Choosing the overload chooses the format: withNumber(5f) ends on "5.00" and
        // withNumber(5) on "5".
        numberType = 2;
        // Each run starts from zero, not from the last value shown.
        fromNumber = 0;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        this.number = number;
        numberType = 1;
        fromNumber = 0;
        return this;
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void setOnEnd(EndListener callback) {
        mEndListener = callback;
    }
}
