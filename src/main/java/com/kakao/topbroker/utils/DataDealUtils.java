/*
 * Animates a TextView counting up to a target, using one shared, lazily created instance.
 * startTimer stores the handler, view and target, then posts a runnable that repeats every 10 ms.
 * Each step adds 11 for targets up to 1000 and 111 above, until the count passes the target; then
 * it shows the exact target and stops.
 */
package com.kakao.topbroker.utils;

import android.os.Handler;
import android.widget.TextView;

public class DataDealUtils {
    private static DataDealUtils instance;
    private int countNum;
    private int countMax;
    private TextView countTv;
    private Handler handler;
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            // Reposting first keeps the chain going, and the removeCallbacks below cancels this
            // pending post. For a target of 50 the view shows 11, 22, 33, 44, then 50.
            handler.postDelayed(run, 10);
            if (countMax <= 1000) {
                countNum += 11;
            } else {
                countNum += 111;
            }
            if (countNum <= countMax) {
                countTv.setText(countNum + "");
            } else {
                countTv.setText(countMax + "");
                handler.removeCallbacks(run);
                countNum = 0;
            }
        }
    };


    public static DataDealUtils getInstance() {
        if (instance == null) {
            instance = new DataDealUtils();
        }
        return instance;
    }

    private DataDealUtils() {
    }

    public void startTimer(Handler handler, TextView countTv, final int countMax) {
        this.handler = handler;
        this.countTv = countTv;
        this.countMax = countMax;
        // Above 10,000 the count starts at the max rounded down to ten-thousands: 23,456 starts at
        // 20,000 and needs 32 steps of 111. Otherwise the count starts at 0.
        if (countMax > 10000) {
            countNum = countMax / 10000 * 10000;//大于1W扣除最后四位数
        } else {
            countNum = 0;
        }
        // Clearing first stops any earlier count, so the newest call's view and target take over
        // the single runnable.
        handler.removeCallbacks(run);
        handler.postDelayed(run, 0);
    }


}
