/*
 * Queues each task on a handler bound to the main looper. Even a call made on the main thread
 * waits for the current message to finish, so the task never runs inline.
 */
package com.telnono.main.baseplatform.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * 界面任务入口：任务交给主线程执行（调用方在任务里更新界面，例如聊天消息行的发送状态）。
 */
public class TaskExecutor {

    private static final TaskExecutor instance = new TaskExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
