package com.kakao.broplatform.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Parts of a time text (year, month, day), same-day test and minute distance.
 */
public class TimeUtils {

    private static Calendar parse(String time, String format) {
        if (time == null) {
            return null;
        }
        Date date = null;
        try {
            date = new SimpleDateFormat(format, Locale.CHINA).parse(time.replace('T', ' '));
        } catch (Exception e) {
            date = PublicUtils.parseTime(time);
        }
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Year of the time, "" when it cannot be read.
     */
    public static String getYear(String time, String format) {
        Calendar c = parse(time, format);
        return c == null ? "" : String.valueOf(c.get(Calendar.YEAR));
    }

    /**
     * Month of the time in two digits ("03").
     */
    public static String getMonth(String time, String format) {
        Calendar c = parse(time, format);
        return c == null ? "" : String.format(Locale.CHINA, "%02d", c.get(Calendar.MONTH) + 1);
    }

    /**
     * Day of the month in two digits ("09").
     */
    public static String getDay(String time, String format) {
        Calendar c = parse(time, format);
        return c == null ? "" : String.format(Locale.CHINA, "%02d", c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Whether two server times fall on the same calendar day.
     */
    public static boolean sameDay(String first, String second) {
        Date a = PublicUtils.parseTime(first);
        Date b = PublicUtils.parseTime(second);
        if (a == null || b == null) {
            return false;
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Minutes from the first time to the second ("yyyy-MM-dd HH:mm", seconds ignored); negative
     * when the second lies before the first.
     */
    public static int getMinuteDistance(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            long a = format.parse(from).getTime();
            long b = format.parse(to).getTime();
            return (int) ((b - a) / (60 * 1000));
        } catch (Exception e) {
            return 0;
        }
    }
}
