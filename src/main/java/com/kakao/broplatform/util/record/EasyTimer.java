package com.kakao.broplatform.util.record;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls onTick on the main thread at a fixed interval between start and stop (the time labels
 * of recording and playing).
 */
public abstract class EasyTimer {

    private final long intervalMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                onTick();
                handler.postDelayed(this, intervalMs);
            }
        }
    };

    public EasyTimer(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, intervalMs);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    protected abstract void onTick();
}
