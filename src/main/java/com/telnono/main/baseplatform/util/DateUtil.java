/*
 * Formats the current time, or a given Date, with a caller-supplied pattern in the Chinese locale;
 * several method names share one implementation.
 */
package com.telnono.main.baseplatform.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前时间的格式化
 */
public class DateUtil {

    /**
     * DEFAULT_PATTERN, DATE_TIME_FORMAT, DATE_TIME_PATTERN and FULL_PATTERN hold identical text
     * and are interchangeable.
     */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    private DateUtil() {
    }

    /**
     * 按 pattern 格式化当前时间
     */
    public static String format(String pattern) {
        // A new SimpleDateFormat is built on each call because that class is not thread-safe, so
        // concurrent callers never share one.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String formatNow(String pattern) {
        return format(pattern);
    }

    public static String getCurrentTime(String pattern) {
        return format(pattern);
    }

    public static String format(Date date, String pattern) {
        // A null date yields an empty string instead of throwing.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
