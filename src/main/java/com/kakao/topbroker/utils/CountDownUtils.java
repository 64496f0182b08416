/*
 * Turns a TextView into a countdown for a verify-code button by subclassing Android's
 * CountDownTimer, which calls onTick at each interval and onFinish when time runs out; nothing
 * runs until the caller invokes start().
 */
package com.kakao.topbroker.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.kakao.topbroker.R;

/**
 * Countdown for a verify-code button. The button stays disabled and shows the remaining seconds
 * while running, then is re-enabled with the get-code text. Colours change only when
 * changeTextColor is true.
 */
public class CountDownUtils extends CountDownTimer {
    private TextView button;
    private Context context;
    /**
     * Zero means no custom colour: the ticks fall back to color_f46610 and the finish to
     * black_333.
     */
    private int colorId = 0;
    private boolean changeTextColor;
    public CountDownUtils(long millisInFuture, long countDownInterval, TextView button, boolean changeTextColor, Context context) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.changeTextColor = changeTextColor;
        this.context = context;
    }

    public CountDownUtils(long millisInFuture, long countDownInterval, TextView button, boolean changeTextColor, Context context, int colorId) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.changeTextColor = changeTextColor;
        this.context = context;
        this.colorId = colorId;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Whole seconds come from integer division, so 59,800 ms left shows 59 in front of the
        // tb_getting_code text.
        button.setText(millisUntilFinished / 1000 +context.getResources().getString(R.string.tb_getting_code));
        //防止计时过程中重复点击
        if (changeTextColor) {
            if (colorId == 0) {
                button.setTextColor(context.getResources().getColor(R.color.color_f46610));
            } else {
                button.setTextColor(context.getResources().getColor(colorId));
            }
        }
    }


    @Override
    public void onFinish() {
        // Re-enabling here is what lets the user request another code.
        button.setEnabled(true);
        button.setText(context.getResources().getString(R.string.tb_get_verify_code));
        //设置按钮显示的颜色
        if (changeTextColor) {
            //改变按钮字体颜色
            if (colorId == 0) {
                button.setTextColor(context.getResources().getColor(R.color.black_333));
            } else {
                // A custom colour is used in both the counting and the finished state, so the
                // colour changes at the end only in the default case.
                button.setTextColor(context.getResources().getColor(colorId));
            }
        }
    }
}
