/*
 * Stand-in for the logger of com.robin.lazy (Printer): writes formatted lines (String.format with the
 * args) to the Android log.
 */
package com.robin.lazy.logger;

public interface Printer {

    Settings init(String tag);

    void d(String message, Object... args);

    void d(Object object);

    void i(String message, Object... args);

    void w(String message, Object... args);

    void e(Throwable throwable, String message, Object... args);
}
