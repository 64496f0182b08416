/*
 * Button that drops clicks arriving sooner than unableTime milliseconds after the last accepted
 * click, 2000 by default.
 */
package com.telnono.main.baseplatform.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 具有防止重复点击功能的按钮
 */
@SuppressLint("NewApi")
public class Intervalbutton extends Button {
    /**
     * 记录上次点击按钮的时间
     */
    private long lastTime = 0;
    /**
     * 按钮时间间隔
     */
    private int unableTime = 2000;

    public Intervalbutton(Context context) {
        super(context);
    }


    public Intervalbutton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public Intervalbutton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public Intervalbutton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * 设置按钮间隔 默认2秒
     */
    public void setUnableTime(int unableTime) {
        // Negative values are ignored; 0 lets every click through.
        if (unableTime >= 0) {
            this.unableTime = unableTime;
        }
    }

    @Override
    public boolean performClick() {
        long nowTime = System.currentTimeMillis();
        // Example: lastTime 10000, unableTime 2000; a click at 11500 returns false without calling
        // listeners, one at 12000 is accepted. Rejected clicks leave lastTime unchanged, so rapid
        // taps do not extend the wait.
        if (nowTime < lastTime + unableTime) {
            return false;
        }
        this.lastTime = nowTime;
        return super.performClick();
    }
}
