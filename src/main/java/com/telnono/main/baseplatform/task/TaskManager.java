/*
 * Eagerly created singleton that hands each Runnable to the shared ThreadPoolManager, whose
 * execute drops null tasks instead of queueing them.
 */
package com.telnono.main.baseplatform.task;

import com.telnono.main.baseplatform.thread.ThreadPoolManager;

/**
 * 后台任务入口，任务交给公共线程池 {@link ThreadPoolManager} 执行。
 */
public class TaskManager {

    private static final TaskManager instance = new TaskManager();

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        ThreadPoolManager.getInstance().execute(runnable);
    }
}
