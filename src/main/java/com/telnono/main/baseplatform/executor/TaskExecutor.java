package com.telnono.main.baseplatform.executor;

import com.telnono.main.baseplatform.thread.ThreadPoolManager;

/**
 * 后台任务入口，任务交给公共线程池 {@link ThreadPoolManager} 执行。
 */
public class TaskExecutor {

    private static final TaskExecutor instance = new TaskExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        ThreadPoolManager.getInstance().execute(runnable);
    }
}
