/*
 * Adapts an Android Handler to the executor API: execute and every submit post the task to the
 * Handler's queue, and schedule posts it with postDelayed, so tasks run one after another on the
 * Handler's looper thread. newTaskFor wraps submitted and scheduled tasks in ScheduledFutureImpl,
 * which the Handler runs as a Runnable and the caller keeps as the returned future. The lifecycle
 * methods describe a service that never stops.
 */
package com.dorvono.dorvono.component.hxthreadmanager;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * An executor that runs its tasks on the thread of a Handler, delayed tasks through postDelayed.
 * It cannot be shut down; repeating schedules are not offered.
 */
public class HandlerExecutorServiceImpl extends AbstractExecutorService implements HandlerExecutorService {

    private final Handler handler;

    public HandlerExecutorServiceImpl(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void shutdown() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Runnable> shutdownNow() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isShutdown() {
        // isShutdown and isTerminated are always false, in line with shutdown being unsupported.
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void execute(Runnable command) {
        // A task is always queued, even when the caller is already on the handler's thread;
        // nothing runs inline.
        handler.post(command);
    }

    @Override
    protected <T> ScheduledFutureImpl<T> newTaskFor(Runnable runnable, T value) {
        // Overriding newTaskFor also makes AbstractExecutorService's invokeAll and invokeAny build
        // ScheduledFutureImpl tasks.
        return new ScheduledFutureImpl<T>(handler, runnable, value);
    }

    @Override
    protected <T> ScheduledFutureImpl<T> newTaskFor(Callable<T> callable) {
        return new ScheduledFutureImpl<T>(handler, callable);
    }

    @Override
    public ScheduledFuture<?> submit(Runnable task) {
        // The cast to Void picks the two-argument overload, so the future's result is null.
        return submit(task, (Void) null);
    }

    @Override
    public <T> ScheduledFuture<T> submit(Runnable task, T result) {
        if (task == null) throw new NullPointerException();
        ScheduledFutureImpl<T> future = newTaskFor(task, result);
        execute(future);
        return future;
    }

    @Override
    public <T> ScheduledFuture<T> submit(Callable<T> task) {
        if (task == null) throw new NullPointerException();
        ScheduledFutureImpl<T> future = newTaskFor(task);
        execute(future);
        return future;
    }

    @Override
    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        ScheduledFutureImpl<?> future = newTaskFor(command, null);
        // The delay is converted to milliseconds, so 2 seconds becomes 2000, while anything under
        // one millisecond truncates to 0 and runs as soon as the queue allows.
        handler.postDelayed(future, unit.toMillis(delay));
        return future;
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        ScheduledFutureImpl<V> future = newTaskFor(callable);
        handler.postDelayed(future, unit.toMillis(delay));
        return future;
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    public boolean isHandlerThread() {
        // True only when the call comes from the thread that runs this executor's tasks.
        return Thread.currentThread() == handler.getLooper().getThread();
    }
}
