/*
 * Counts a TimeEntity down once a second on the given Handler, and reports the remaining seconds
 * and formatted time after each step. The caller makes the first post, and the runnable reposts
 * itself while the seconds stay above zero.
 */
package com.kakao.topbroker.support.help;

import android.os.Handler;

import com.kakao.topbroker.entity.TimeEntity;

public class TimeRunnable implements Runnable {

    private Handler handler;
    private TimeEntity entity;
    private int interval = 1;
    private TimeCallback callback;
    private boolean stopped = false;

    public TimeRunnable(TimeEntity entity, Handler handler, TimeCallback callback) {
        this.handler = handler;
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (stopped) return;
        // Each run removes one interval from the entity. For example, 3 seconds left becomes 2,
        // and another run is posted 1000 ms later.
        entity.reduceSeconds(interval);
        if (entity.getSeconds() > 0) {
            handler.postDelayed(this, interval * 1000);
        }
        // The callback runs after the repost, including one last tick when the count reaches zero
        // or below.
        if (callback != null) {
            callback.onTick(entity.getSeconds(), entity.formatTime());
        }
    }

    public interface TimeCallback {
        /**
         * Gets the entity's remaining seconds and the same time as formatted by the entity.
         */
        void onTick(int seconds, String time);
    }

}
