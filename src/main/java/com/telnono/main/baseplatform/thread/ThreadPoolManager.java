/*
 * Owns one lazily built ThreadPoolExecutor that TaskManager and ThreadPool reach through
 * getInstance. execute and submit queue work, cancel pulls work that is still waiting, and
 * getExecutor exposes the pool itself to callers.
 */
package com.telnono.main.baseplatform.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务线程池（单例）：核心线程数随CPU数，空闲线程30秒后回收。
 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance;

    private final ThreadPoolExecutor executor;

    private ThreadPoolManager() {
        int cpu = Runtime.getRuntime().availableProcessors();
        // Core size is the CPU count clamped to 2..4: 8 CPUs give 4 and 1 CPU gives 2. The maximum
        // is then 2*core+1, so 9 for 4 cores.
        int core = Math.max(2, Math.min(cpu, 4));
        // With an unbounded LinkedBlockingQueue, tasks that arrive while all core threads are busy
        // wait in the queue rather than starting extra threads.
        executor = new ThreadPoolExecutor(core, core * 2 + 1, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "BasePool #" + count.getAndIncrement());
                // Daemon threads do not keep the JVM from exiting.
                thread.setDaemon(true);
                return thread;
            }
        });
        // Lets even core threads exit after 30 idle seconds, so an idle pool ends up holding no
        // threads.
        executor.allowCoreThreadTimeOut(true);
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    /**
     * 在后台线程执行
     */
    public void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }

    /**
     * Unlike execute, a null runnable is not filtered here, so the executor rejects it with a
     * NullPointerException; the returned Future can be used to wait for the task or cancel it.
     */
    public Future<?> submit(Runnable runnable) {
        return executor.submit(runnable);
    }

    /**
     * 移除尚未开始的任务
     */
    public void cancel(Runnable runnable) {
        if (runnable != null) {
            // remove matches only the exact object in the queue. submit wraps its task in a
            // Future, so only tasks passed to execute can be found this way, and tasks already
            // running are not affected.
            executor.remove(runnable);
        }
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
