/*
 * Same delegation as TaskManager under another name: a single eager instance passing every
 * Runnable to the shared ThreadPoolManager pool.
 */
package com.telnono.main.baseplatform.thread;

/**
 * 后台任务入口，任务交给公共线程池 {@link ThreadPoolManager} 执行。
 */
public class ThreadPool {

    private static final ThreadPool instance = new ThreadPool();

    private ThreadPool() {
    }

    public static ThreadPool getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        ThreadPoolManager.getInstance().execute(runnable);
    }
}
