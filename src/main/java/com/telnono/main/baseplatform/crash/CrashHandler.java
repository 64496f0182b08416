/*
 * Installation is a side effect of the first getInstance call. That call replaces the thread
 * default handler while keeping the previous one so crashes are passed along after saving. Later
 * calls return the same object and change nothing.
 */
package com.telnono.main.baseplatform.crash;

import android.content.Context;

/**
 * 未捕获异常的处理：先用 {@link CrashSaver} 把异常写入日志目录，再交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private final Context context;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler(Context context) {
        this.context = context;
        // Must be read before the next line. Reading it afterwards would capture this handler
        // itself, and uncaughtException would then call itself without end.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 第一次调用时安装，之后的 context 不再使用
     */
    public static synchronized CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            CrashSaver.save(ex);
        } catch (Throwable ignored) {
            // 保存失败不影响原来的处理
        }
        // Null when no handler was installed earlier; then saving is the only step.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
