/*
 * A FutureTask built from either a Callable or a Runnable with a fixed result is wrapped here, and
 * run, cancel, isDone and both get methods delegate to it. The delay methods throw
 * UnsupportedOperationException, so instances cannot be compared or ordered by delay.
 */
package com.dorvono.dorvono.component.hxthreadmanager;

import android.os.Handler;
import android.support.annotation.Nullable;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ScheduledFutureImpl<V> implements RunnableFuture<V>, ScheduledFuture<V> {
    private final Handler handler;
    private final FutureTask<V> futureTask;

    public ScheduledFutureImpl(Handler handler, Callable<V> callable) {
        this.handler = handler;
        this.futureTask = new FutureTask(callable);
    }

    /**
     * After the runnable completes, get() returns this result, which may be null.
     */
    public ScheduledFutureImpl(Handler handler, Runnable runnable, @Nullable V result) {
        this.handler = handler;
        this.futureTask = new FutureTask(runnable, result);
    }

    public long getDelay(TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    /**
     * Every call throws, because compareDelay is unsupported.
     */
    public int compareTo(Delayed o) {
        return this.compareDelay(o);
    }

    public int compareDelay(Delayed delay) {
        throw new UnsupportedOperationException();
    }

    public void run() {
        this.futureTask.run();
    }

    /**
     * FutureTask returns false here if the task has already completed or was cancelled before.
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        return this.futureTask.cancel(mayInterruptIfRunning);
    }

    public boolean isCancelled() {
        return this.futureTask.isCancelled();
    }

    public boolean isDone() {
        return this.futureTask.isDone();
    }

    public V get() throws InterruptedException, ExecutionException {
        return this.futureTask.get();
    }

    public V get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.futureTask.get(timeout, timeUnit);
    }
}
