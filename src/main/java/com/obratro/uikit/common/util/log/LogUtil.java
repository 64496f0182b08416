/*
 * Logging helper that always prints to logcat and, once init has set a directory, also appends to
 * uikit.log in that directory. Each level method goes through log, which compares the priority
 * with fileLevel before writing to the file.
 */
package com.obratro.uikit.common.util.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天模块日志：写logcat，并把不低于设定级别的日志追加到日志目录下的文件
 */
public class LogUtil {
    private static final String LOG_FILE_NAME = "uikit.log";

    private static String logFilePath;
    /**
     * android.util.Log priority below which nothing is written to the file.
     */
    private static int fileLevel = Log.DEBUG;

    /**
     * @param logDir 日志目录，为空时只写logcat
     * @param level  写入文件的最低级别（android.util.Log的级别）
     */
    public static void init(String logDir, int level) {
        // The level is set even when logDir is empty.
        fileLevel = level;
        if (TextUtils.isEmpty(logDir)) {
            logFilePath = null;
            return;
        }
        File dir = new File(logDir);
        // If the directory can't be created, logFilePath keeps its previous value.
        if (dir.exists() || dir.mkdirs()) {
            logFilePath = new File(dir, LOG_FILE_NAME).getAbsolutePath();
        }
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void info(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg == null ? "null" : msg);
        // Priorities follow the android.util.Log order. With fileLevel at INFO, d goes only to
        // logcat, while i, w and e also reach the file.
        if (logFilePath != null && priority >= fileLevel) {
            writeToFile(tag, msg);
        }
    }

    /**
     * Synchronized so that lines from several threads don't interleave; the file is opened in
     * append mode and closed on each call.
     */
    private static synchronized void writeToFile(String tag, String msg) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(logFilePath, true);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // A write failure goes straight to android.util.Log and not back through log, so it
            // can't recurse.
            Log.w("LogUtil", "cannot write log file", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
