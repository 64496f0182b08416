package com.dorvono.dorvono.utils;

import com.robin.lazy.logger.LoggerPrinter;
import com.robin.lazy.logger.Printer;
import com.robin.lazy.logger.Settings;

/**
 * Provides static methods for logging
 *
 */
public final class AbLazyLogger {
    /**
     * Every static log call goes through this one shared printer.
     */
    private static Printer printer = new LoggerPrinter();

    private AbLazyLogger() {
        //empty
    }

    /**
     * It is used to get the settings object in order to change settings
     *
     * @return the settings object
     */
    public static Settings configure(String tag) {
        // The printer is replaced, so settings from an earlier configure call are dropped and
        // apply to no later output.
        printer = new LoggerPrinter();
        return printer.init(tag);
    }

    /**
     * Log something with additional text
     *
     * @param message is the additional text to print
     */
    public static void log(String message, Object... args) {
        printer.i(message, args);
    }

    public static void logObject(Object object) {
        printer.d(object);
    }

    public static void logRaw(String message, Object... args) {
        printer.e(null, message, args);
    }

    /**
     * Log something with additional text
     *
     * @param e       is the throwable which has to be logged
     */
    public static void logError(Throwable e, String message, Object... args) {
        printer.e(e, message, args);
    }

    public static void logWarning(String message, Object... args) {
        printer.w(message, args);
    }

    public static void logDebug(String message, Object... args) {
        printer.d(message, args);
    }
}
