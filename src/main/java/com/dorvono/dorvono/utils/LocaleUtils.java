package com.dorvono.dorvono.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates shown to the user, in the device's locale and time zone.
 */
public class LocaleUtils {

    public static TimeZone getLocaleTimeZone() {
        return TimeZone.getDefault();
    }

    public static TimeZone getTimeZone() {
        return getLocaleTimeZone();
    }

    /**
     * The device's locale as language_COUNTRY, e.g. zh_CN or zh_HK.
     */
    public static String getLocaleString() {
        return Locale.getDefault().toString();
    }

    /**
     * Re-writes a server date (any of its forms, see AbStdDateUtils.parseDate) in the pattern;
     * "" for empty text, the text itself when it is no date.
     */
    public static String formatDate(String dateTime, String pattern) {
        if (TextUtils.isEmpty(dateTime)) return "";
        Date date = AbStdDateUtils.parse(dateTime);
        if (date == null) return dateTime;
        return formatDate(date, pattern);
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) return "";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(getLocaleTimeZone());
        return format.format(date);
    }

    public static String formatDate(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String format(String dateTime, String pattern) {
        return formatDate(dateTime, pattern);
    }

    public static String formatLocalized(String dateTime, String pattern) {
        return formatDate(dateTime, pattern);
    }

    public static String formatLocalTime(String dateTime, String pattern) {
        return formatDate(dateTime, pattern);
    }

    public static String formatTime(String dateTime, String pattern) {
        return formatDate(dateTime, pattern);
    }
}
