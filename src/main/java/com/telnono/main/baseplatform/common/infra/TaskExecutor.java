/*
 * Executor backed by a lazily built ThreadPoolExecutor whose daemon threads are named after this
 * executor. Config gives the core size, maximum size, keep-alive in milliseconds, and whether core
 * threads may time out. shutdown() drops the pool, and the next execute() builds a new one.
 * IMMEDIATE_EXECUTOR is a shared executor that runs tasks on the calling thread.
 */
package com.telnono.main.baseplatform.common.infra;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 具名线程池：线程名为 name#序号，按 Config 设置核心数、最大数和空闲时间（毫秒）。
 * IMMEDIATE_EXECUTOR 在调用线程里立即执行。
 */
public class TaskExecutor implements Executor {

    /**
     * 在当前线程立即执行
     */
    public static final Executor IMMEDIATE_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Runs synchronously, so exceptions from the task reach the caller of execute().
            command.run();
        }
    };

    public static class Config {
        public int core;
        public int max;
        /**
         * Keep-alive for idle threads, in milliseconds.
         */
        public int timeout;
        public boolean allowCoreTimeOut;

        public Config(int core, int max, int timeout, boolean allowCoreTimeOut) {
            this.core = core;
            this.max = max;
            this.timeout = timeout;
            this.allowCoreTimeOut = allowCoreTimeOut;
        }
    }

    private final String name;
    private final Config config;
    private ThreadPoolExecutor service;

    public TaskExecutor(String name, Config config) {
        this.name = name;
        this.config = config;
    }

    /**
     * Synchronized with shutdown(), so a pool is never built and dropped at the same time. A pool
     * that was shut down is replaced with a fresh one.
     */
    private synchronized ThreadPoolExecutor getService() {
        if (service == null || service.isShutdown()) {
            // max is raised to core when smaller, so core 4 with max 2 gives 4. With the unbounded
            // LinkedBlockingQueue, tasks queue once core threads are busy, and the pool does not
            // grow past core.
            service = new ThreadPoolExecutor(config.core, Math.max(config.core, config.max), config.timeout,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                private final AtomicInteger count = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable r) {
                    // Threads are named name#1, name#2 and so on. As daemons, they do not keep the
                    // process alive.
                    Thread thread = new Thread(r, name + "#" + count.getAndIncrement());
                    thread.setDaemon(true);
                    return thread;
                }
            });
            // ThreadPoolExecutor throws IllegalArgumentException here when allowCoreTimeOut is
            // true and timeout is not above zero.
            service.allowCoreThreadTimeOut(config.allowCoreTimeOut);
        }
        return service;
    }

    @Override
    public void execute(Runnable runnable) {
        // Null runnables are ignored instead of reaching the pool.
        if (runnable != null) {
            getService().execute(runnable);
        }
    }

    public synchronized void shutdown() {
        if (service != null) {
            // Tasks already queued still run; new ones go to the pool that the next execute()
            // creates.
            service.shutdown();
            service = null;
        }
    }
}
