/*
 * Stand-in for the logger of com.robin.lazy (LoggerPrinter): a Printer over android.util.Log. Arrays and
 * collections given to d(Object) are written with their items.
 */
package com.robin.lazy.logger;

import android.util.Log;

import java.util.Arrays;

public class LoggerPrinter implements Printer {

    private final Settings settings = new Settings();

    @Override
    public Settings init(String tag) {
        return settings.setTag(tag);
    }

    @Override
    public void d(String message, Object... args) {
        Log.d(settings.getTag(), format(message, args));
    }

    @Override
    public void d(Object object) {
        String text;
        if (object == null) {
            text = "null";
        } else if (object instanceof Object[]) {
            text = Arrays.deepToString((Object[]) object);
        } else {
            text = object.toString();
        }
        Log.d(settings.getTag(), text);
    }

    @Override
    public void i(String message, Object... args) {
        Log.i(settings.getTag(), format(message, args));
    }

    @Override
    public void w(String message, Object... args) {
        Log.w(settings.getTag(), format(message, args));
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        String text = format(message, args);
        if (throwable != null) {
            text = (text.length() > 0 ? text + " : " : "") + Log.getStackTraceString(throwable);
        }
        Log.e(settings.getTag(), text);
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "";
        }
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
