/*
 * Writes error-level Android log entries prefixed with the calling thread, file, method and line.
 * It finds these by walking the current stack trace past this class's own frames. logError finds
 * that caller frame, buildLogMessage formats it, and Log.e writes the result; the one-argument
 * form uses a fixed package tag.
 */
package com.kakao.topbroker.share.utils;

import android.util.Log;

/**
 * 日志记录工具类
 */
public class LogUtils {
    
    private static String buildLogMessage(final String message, final StackTraceElement ste) {
        final String callingMethod = ste.getMethodName();
        final int callingLine = ste.getLineNumber();
        final String callingClassFileName = ste.getFileName();
        
        StringBuilder sb = new StringBuilder();
        sb.append("Thread(");
        sb.append(Thread.currentThread().getName());
        sb.append(")");
        sb.append(" ");
        sb.append(stripExtension(callingClassFileName));
        sb.append(".");
        sb.append(callingMethod);
        sb.append("(");
        sb.append(callingClassFileName);
        sb.append(":");
        sb.append(callingLine);
        sb.append(")-");
        sb.append(">");
        sb.append(message);

        return sb.toString();
    }
    
    /**
     * Cuts only when the last dot is past index 0, so "Foo.java" gives "Foo" while ".hidden" and
     * "Foo" stay whole.
     */
    private static String stripExtension(String fileName) {
        final int lastDotIndex = fileName.lastIndexOf(".");
        return lastDotIndex > 0 ? fileName.substring(0, lastDotIndex) : fileName;
    }
    
    /**
     * Finds the first {@link StackTraceElement} that follows the frames of this logging class.
     *
     * @return the first {@link StackTraceElement} not corresponding to the logging abstraction.
     */
    private static StackTraceElement getCallerStackTraceElement() {
        // Tracks whether the previous frame belonged to LogUtils. Frames before the first LogUtils
        // frame (such as getStackTrace itself) are passed over, and the first non-LogUtils frame
        // after a run of LogUtils frames is the caller.
        boolean logClass = false;
        for (final StackTraceElement ste : Thread.currentThread().getStackTrace()) {
            final boolean isLogClass = ste.getClassName().equals(LogUtils.class.getName());
            if (logClass && !isLogClass) {
                return ste;
            }
            logClass = isLogClass;
        }
        return null;
    }
    
    /**
     * Log error message.
     *
     * @param tag     custom tag.
     * @param message message.
     */
    public static void logError(String tag, String message) {
        final StackTraceElement ste = getCallerStackTraceElement();
        final String logMessage = buildLogMessage(message, ste);
        Log.e(tag, logMessage);
    }
    
    /**
     * Log error message.
     *
     * @param message message.
     */
    public static void logError(String message) {
        logError("com.kakao.topbroker.share", message);
    }
}
