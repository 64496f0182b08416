package com.dorvono.dorvono.component.lazycache;

import com.dorvono.dorvono.component.http.KKHttpResult;

/**
 * Defers putCache until run, so its checks apply then, not when built.
 */
class AbCacheutils$1 implements Runnable {
    String val$key;
    long val$time;
    KKHttpResult val$result;
    AbCacheutils val$cache;

    @Override
    public void run() {
       val$cache.putCache(val$key, val$time, val$result);
    }
}
