package com.dorvono.dorvono.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of the server. The server's clock may differ from this device's: setServerTime keeps the
 * difference (under SConstant.TIME_INTERVAL), and the current time here is the server's.
 */
public class AbStdDateUtils {

    public static final String PATTERN_DEFAULT = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_RFC1123 = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";

    /** Forms the server sends dates in, tried in this order. */
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm",
            "yyyy/MM/dd",
            "yyyy/MM",
            "yyyy-MM",
    };

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static Long timeInterval;

    //region server clock
    private static long getTimeInterval() {
        if (timeInterval == null) {
            try {
                timeInterval = AbSharedUtil.getLong(AbSharedUtil.SConstant.TIME_INTERVAL, 0L);
            } catch (Exception e) {
                return 0L;
            }
        }
        return timeInterval;
    }

    /**
     * Keeps the offset of the server's clock, given its current time (in one of the date forms
     * of the server, RFC 1123 or epoch milliseconds). Text that is no date changes nothing.
     */
    public static void setServerTime(String serverTime) {
        if (TextUtils.isEmpty(serverTime)) return;
        long serverMillis;
        try {
            serverMillis = Long.parseLong(serverTime.trim());
        } catch (NumberFormatException e) {
            Date date = parse(serverTime);
            if (date == null) {
                try {
                    SimpleDateFormat rfc = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                    date = rfc.parse(serverTime);
                } catch (ParseException e1) {
                    return;
                }
            }
            serverMillis = date.getTime();
        }
        timeInterval = serverMillis - System.currentTimeMillis();
        AbSharedUtil.putLong(AbSharedUtil.SConstant.TIME_INTERVAL, timeInterval);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + getTimeInterval();
    }

    public static long getCurrentTimeMillis() {
        return currentTimeMillis();
    }

    /**
     * The server's current time in RFC 1123 form (GMT), as the Date header wants it.
     */
    public static String getServerDateString() {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_RFC1123, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(currentTimeMillis()));
    }

    /**
     * The server's current time, yyyy-MM-dd HH:mm:ss.
     */
    public static String getCurrentTime() {
        return format(new Date(currentTimeMillis()), PATTERN_DEFAULT);
    }

    /**
     * The server's current date, yyyy-MM-dd.
     */
    public static String getCurrentDate() {
        return format(new Date(currentTimeMillis()), "yyyy-MM-dd");
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis());
        return calendar.get(Calendar.YEAR);
    }
    //endregion

    //region parse
    /**
     * Reads a date in any of the server's forms.
     *
     * @throws ParseException when the text is in none of them
     */
    public static Date parseDate(String text) throws ParseException {
        if (text == null) {
            throw new ParseException("null", 0);
        }
        String value = text.trim();
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                Date date = format.parse(value);
                if (date != null) return date;
            } catch (ParseException ignored) {
            }
        }
        throw new ParseException(text, 0);
    }

    /**
     * As parseDate, but null when the text is no date.
     */
    public static Date parse(String text) {
        try {
            return parseDate(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * As parse; the date of epoch milliseconds too.
     */
    public static Date toDate(String text) {
        if (text != null) {
            try {
                return new Date(Long.parseLong(text.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return parse(text);
    }

    public static long toTimeMillis(Date date) {
        return date == null ? 0L : date.getTime();
    }

    public static long toMillis(Date date) {
        return toTimeMillis(date);
    }

    /**
     * Re-writes a date from one pattern into another; the text itself when it does not fit.
     */
    public static String convertFormat(String text, String fromPattern, String toPattern) {
        if (TextUtils.isEmpty(text)) return "";
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(text);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return text;
        }
    }
    //endregion

    //region format
    public static String format(Date date, String pattern) {
        if (date == null) return "";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String format(Calendar calendar, String pattern) {
        if (calendar == null) return "";
        return format(calendar.getTime(), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * Moves the calendar itself on by days, then formats it.
     */
    public static String addDaysAndFormat(Calendar calendar, String pattern, int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar, pattern);
    }

    /**
     * Seconds left as HH:mm:ss (mm:ss under an hour); 00:00 at zero or below.
     */
    public static String formatCountdown(long seconds) {
        if (seconds <= 0) return "00:00";
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * Day of the month, two digits.
     */
    public static String getDayOfMonth(Date date) {
        return format(date, "dd");
    }

    /**
     * Day of the week, 周一 ... 周日.
     */
    public static String getDayOfWeek(Date date) {
        if (date == null) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getWeekDay(calendar);
    }

    public static String getWeekDay(Calendar calendar) {
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
    //endregion
}
