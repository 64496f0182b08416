/*
 * Installs a process-wide uncaught-exception handler that saves the throwable through
 * AbStorageManager and then passes it to the default handler that was set before. The handler is
 * installed once, when the singleton is first created.
 */
package com.dorvono.rxlibui.component.crash;

import android.content.Context;

import com.dorvono.dorvono.utils.AbStorageManager;

public class CrashHandler {

    private static CrashHandler instance = null;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler(Context context) {
        this.context = context;
        // The previous handler is captured before the replacement so that crashes still reach it
        // after logging.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                saveCrashLog(throwable);
                defaultHandler.uncaughtException(thread, throwable);
            }
        });
    }

    public static CrashHandler getInstance(Context context) {
        // Only the first caller's context is kept; later calls ignore the argument.
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    /**
     * 崩溃信息保存
     *
     * @param throwable
     */
    public final void saveCrashLog(Throwable throwable) {
        AbStorageManager.getInstance().saveThrowable(throwable);
    }

}
