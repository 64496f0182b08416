/*
 * Holds one lazily created handler on the main looper. post runs a task inline when already on the
 * main thread and queues it otherwise. postDelayed always queues, and remove can cancel only
 * queued tasks.
 */
package com.telnono.main.baseplatform.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务切换到主线程执行
 */
public class MainThreadPoster {

    private static MainThreadPoster instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    public static synchronized MainThreadPoster getInstance() {
        if (instance == null) {
            instance = new MainThreadPoster();
        }
        return instance;
    }

    /**
     * 已在主线程时直接执行，否则投递到主线程
     */
    public void post(Runnable runnable) {
        // A null runnable is ignored here but not in postDelayed.
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void remove(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
