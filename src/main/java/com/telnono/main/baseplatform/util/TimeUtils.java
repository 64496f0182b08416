/*
 * Formats, parses and compares dates, using shared SimpleDateFormat instances or new ones built
 * from pattern strings with the China locale. SimpleDateFormat is not thread-safe. Methods that
 * receive a formatter therefore lock on it while formatting or parsing, and pattern-based methods
 * build a private instance for each call. Parse failures never throw: they come back as null
 * dates, 0 millis or the input text. oneDayOnce keeps the last day it fired in
 * SharedPreferencesUtils, and getJokeTime turns a timestamp into relative wording.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化与计算
 */
public class TimeUtils {

    /** 年月日 */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    /** 年月日时分秒 */
    public static final String FORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss";
    public static final String FULL_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** 界面显示的日期 */
    public static final String DISPLAY_FORMAT = "MM月dd日";

    /**
     * These formatters are shared across threads. Code that uses them directly should lock on
     * them, as the methods here do.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
    public static final SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat dateFormat4 = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    public static final SimpleDateFormat dateFormat5 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat dateFormat6 = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /** 签名用的时间 */
    public static final SimpleDateFormat dateFormat7 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
    /** 网关请求头 Date 的时间（后面另加时区） */
    public static final SimpleDateFormat dateFormatRFC1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);

    /**
     * One day in milliseconds, 86,400,000. It ignores daylight saving shifts.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private TimeUtils() {
    }

    public static String getCurrentTime(String pattern) {
        // Builds a new formatter, so no locking is needed; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String getCurrentTime(SimpleDateFormat format) {
        // Locks the formatter because instances such as dateFormat are shared.
        synchronized (format) {
            return format.format(new Date());
        }
    }

    public static String getTime(String pattern) {
        return getCurrentTime(pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static long toMillis(String pattern, String time) {
        return toMillis(new SimpleDateFormat(pattern, Locale.CHINA), time);
    }

    public static long toMillis(SimpleDateFormat format, String time) {
        Date date = parseDate(time, format);
        // Returns 0 on failure, which cannot be told apart from the epoch itself.
        return date == null ? 0 : date.getTime();
    }

    /**
     * 解析失败返回 null
     */
    public static Date parseDate(String time, SimpleDateFormat format) {
        if (time == null || format == null) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default, so "2020-13-01" rolls over into the next
            // year instead of failing.
            synchronized (format) {
                return format.parse(time);
            }
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String time, String pattern) {
        return parseDate(time, new SimpleDateFormat(pattern, Locale.CHINA));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"（可带 T 分隔）转为毫秒，解析失败返回 0
     */
    public static long toTimeMillis(String time) {
        if (time == null) {
            return 0;
        }
        // Replacing T accepts ISO-like text such as "2020-01-02T03:04:05". If that fails, the
        // original text is tried as a date only, and "2020-01-02" gives local midnight.
        Date date = parseDate(time.replace("T", " "), dateFormat);
        if (date == null) {
            date = parseDate(time, dateFormat3);
        }
        return date == null ? 0 : date.getTime();
    }

    /**
     * 同 toTimeMillis，结果为毫秒数的文字
     */
    public static String parseTime(String time) {
        return String.valueOf(toTimeMillis(time));
    }

    public static Long getLongDate(String time) {
        return toTimeMillis(time);
    }

    /**
     * 把 from 格式的时间文字转为 to 格式，解析失败原样返回
     */
    public static String formatStringDate(SimpleDateFormat from, SimpleDateFormat to, String time) {
        Date date = parseDate(time, from);
        if (date == null) {
            // On failure the original text is returned, or "" when it is null.
            return time == null ? "" : time;
        }
        synchronized (to) {
            return to.format(date);
        }
    }

    /**
     * start 到 end 相隔的天数（带小数）
     */
    public static float getTimeInterval(String start, String end, SimpleDateFormat format) {
        Date s = parseDate(start, format);
        Date e = parseDate(end, format);
        if (s == null || e == null) {
            return 0;
        }
        // 2020-01-01 00:00 to 2020-01-02 12:00 gives 1.5. An end before the start gives a negative
        // value, and a parse failure gives 0.
        return (e.getTime() - s.getTime()) / (float) DAY;
    }

    public static float getDayDiff(String start, String end, String pattern) {
        return getTimeInterval(start, end, new SimpleDateFormat(pattern, Locale.CHINA));
    }

    public static float getDaysBetween(String start, String end, String pattern) {
        return getDayDiff(start, end, pattern);
    }

    /**
     * 每天只有第一次调用返回 true
     */
    public static boolean oneDayOnce(Context context) {
        // Compares today's yyyy-MM-dd with the saved string. The first call on a new calendar day
        // saves that day, so later calls on the same day return false.
        String today = getCurrentTime(DATE_FORMAT);
        String last = SharedPreferencesUtils.getInstance().getStrValue("one_day_once", "");
        if (today.equals(last)) {
            return false;
        }
        SharedPreferencesUtils.getInstance().putStrValue("one_day_once", today);
        return true;
    }

    /**
     * 日期中的日，如 "08"
     */
    public static String formatDateDay(Date date) {
        return new SimpleDateFormat("dd", Locale.CHINA).format(date);
    }

    /**
     * 草稿等时间的显示：刚刚、x分钟前、x小时前、昨天、否则显示日期
     */
    public static String getJokeTime(String time) {
        long millis = toTimeMillis(time);
        // Unparseable text is returned as given, since toTimeMillis reports failure as 0.
        if (millis == 0) {
            return time == null ? "" : time;
        }
        // A future timestamp gives a negative diff, so it falls into the first branch and shows
        // "刚刚".
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < DAY && isSameDay(millis, System.currentTimeMillis())) {
            return diff / (60 * 60 * 1000L) + "小时前";
        } else if (isSameDay(millis + DAY, System.currentTimeMillis())) {
            return "昨天 " + formatTime(millis, "HH:mm");
        }
        return formatTime(millis, "yyyy-MM-dd");
    }

    public static boolean isSameDay(long a, long b) {
        // Compares year and day-of-year in the device's default time zone.
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
