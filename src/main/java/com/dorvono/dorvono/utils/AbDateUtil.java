/*
 * Parses, formats and converts date strings and turns timestamps into labels such as minutes ago,
 * today, yesterday or a plain date. The difference helpers stack: minutes add their field gap to
 * 60 times the hour result, which adds its gap to 24 times the day result, so each counts
 * calendar-field boundaries, not elapsed time. formatRelativeDate and formatSmartDate parse
 * yyyy-MM-dd HH:mm:ss in GMT+08:00 and pick a label from those differences; setFriendlyTimeText
 * parses yyyy-MM-dd HH:mm in the LocaleUtils zone and writes into a TextView, which the TextView
 * wrappers all call. Most failures give null, the input or empty text.
 */
package com.dorvono.dorvono.utils;

import android.text.TextUtils;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具类.
 */
public class AbDateUtil {
    /**
     * Public, non-final pattern strings: a two-digit-year form and a month-day form, shared by any
     * caller that reads them.
     */
    public static String shortDatePattern = "yy-MM-dd";
    public static String monthDayPattern = "MM-dd";
    /**
     * Shared formatter producing 17 digits from year down to milliseconds with no separators, in
     * the device's default locale and zone.
     */
    public static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    /**
     * English day and month names are forced so the output does not change with the device
     * language; the pattern has no zone field, so the text is in the formatter's default zone.
     */
    public static SimpleDateFormat rfcDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);

    /**
     * Returns null instead of throwing when str does not match pattern; an invalid pattern still
     * throws IllegalArgumentException because the formatter is built before the try.
     */
    public static Date parseDate(String str, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Any exception thrown while formatting is printed and gives a null result; the formatter
     * itself is built outside the try, so a bad pattern still throws.
     */
    public static String formatDate(Date datetime, String pattern) {
        String mDateTime = null;
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        try {
            mDateTime = formatter.format(datetime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的日期转换为目标格式
     */
    public static String convertDefaultDate(String gmtDateStr, String targetFormat) {
        // Parsing and formatting both use the default zone, so the wall-clock value is kept: an
        // input ending in 14:30:00 with target HH:mm gives 14:30. Any failure, including a bad
        // target pattern, returns null.
        String mDateTime = null;
        try {
            Calendar calendar = new GregorianCalendar();
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(gmtDateStr);
            calendar.setTime(date);
            SimpleDateFormat formatter = new SimpleDateFormat(targetFormat);
            mDateTime = formatter.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    /**
     * 转换日期格式
     *
     * @param dateTime 字符串
     */
    public static String convertDate(String dateTime, String srcPattern, String dstPattern) {
        // Same round trip as convertDefaultDate but with a caller-supplied source pattern; both
        // formatters are built inside the try, so a bad source or target pattern also yields null.
        String mDateTime = null;
        try {
            Calendar calendar = new GregorianCalendar();
            SimpleDateFormat sdf = new SimpleDateFormat(srcPattern);
            Date date = sdf.parse(dateTime);
            calendar.setTime(date);
            SimpleDateFormat formatter = new SimpleDateFormat(dstPattern);
            mDateTime = formatter.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    /**
     * 获得当前日期.
     */
    public static String getCurrentDate(String pattern) {
        String mDateTime = null;
        AbKJLoger.debug(AbDateUtil.class.getName(), "getCurrentDate:" + pattern);
        try {
            // An invalid pattern throws here and is caught, so the result is null.
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            Calendar c = new GregorianCalendar();
            mDateTime = formatter.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    /**
     * 获取两个时间戳相距的天数
     */
    public static int getDayDifference(long time1, long time2) {
        // Counts calendar days crossed, not 24-hour spans: 23:59 and 00:01 of the next day differ
        // by 1, while 00:01 and 23:59 of the same day differ by 0. Both calendars use the device's
        // default zone.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);

        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);

        int diff = year1 - year2;

        int dayOfYear1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int dayOfYear2 = calendar2.get(Calendar.DAY_OF_YEAR);
        // Across a year boundary the later date's day of year is shifted by one year's length so
        // the two counts line up: day 2 of a year against day 364 of a 365-day previous year gives
        // 2 + 365 - 364 = 3. Only one year's length is added or removed, whatever the year gap.
        if (diff > 0) {
            dayOfYear1 += calendar2.getActualMaximum(Calendar.DAY_OF_YEAR);
        } else if (diff < 0) {
            // When time1 is in the earlier year its day number is moved down by that year's
            // length, giving a negative count: day 364 of a 365-day year against day 2 of the next
            // gives 364 - 365 - 2 = -3.
            dayOfYear1 -= calendar1.getActualMaximum(Calendar.DAY_OF_YEAR);
        }

        return dayOfYear1 - dayOfYear2;
    }

    /**
     * 获取两个时间戳相距的小时
     */
    public static int getHourDifference(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);

        int hour1 = calendar1.get(Calendar.HOUR_OF_DAY);
        int hour2 = calendar2.get(Calendar.HOUR_OF_DAY);
        // Hour-of-day gap plus 24 per calendar day, so 10:05 against 09:58 on the same day gives 1
        // although only 7 minutes passed.
        return hour1 - hour2 + (getDayDifference(time1, time2) * 24);
    }


    /**
     * 获取两个时间戳相距的分钟数
     */
    public static int getMinuteDifference(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);

        int minute1 = calendar1.get(Calendar.MINUTE);
        int minute2 = calendar2.get(Calendar.MINUTE);
        // Built on the hour count, so the borrowed hour cancels out: 10:05 against 09:58 gives 5 -
        // 58 + 1 * 60 = 7 minutes.
        return minute1 - minute2 + (getHourDifference(time1, time2) * 60);
    }


    /**
     * 时间智能处理(今天：12:00,其他：06/12)
     */
    public static String getSmartDate(String dateTime) {
        // Only month and day are compared with the current date in the formatter's default zone,
        // so the same month and day in another year also gets the HH:mm form.
        String date = LocaleUtils.formatLocalized(dateTime, "MM/dd");
        String currentDate = formatCurrentTime(new SimpleDateFormat("MM/dd"));
        try {
            // If formatting the HH:mm form throws, the exception is dropped and the MM/dd string
            // is returned instead.
            if (currentDate.equals(date))//今天
            {
                return LocaleUtils.formatLocalized(dateTime, "HH:mm");
            }
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 时间智能处理
     */
    public static String formatRelativeDate(String dateTime, String fallbackFormat) {
        // The input is read as GMT+08:00 wall time; the differences below are computed from
        // milliseconds by helpers that build their own calendars in the default zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Calendar lastActiveCal = Calendar.getInstance();
        lastActiveCal.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        try {
            lastActiveCal.setTime(df.parse(dateTime));
            currentCal.setTime(new Date());
            //比较年月日
            int diffDay = getDayDifference(currentCal.getTimeInMillis(), lastActiveCal.getTimeInMillis());

            // Same calendar day: a positive hour gap labels it today with its time, a zero gap
            // falls through to minutes, and a negative gap (a future time) skips to the fallback
            // format below.
            if (diffDay == 0)//今天
            {
                //比较小时,分钟
                int diffHour = getHourDifference(currentCal.getTimeInMillis(), lastActiveCal.getTimeInMillis());
                if (diffHour > 0) {
                    return "今天 " + LocaleUtils.formatLocalized(dateTime, "HH:mm");
                } else if (diffHour >= 0) {
                    // Example: now 10:05 and input 10:01 give hour gap 0 and minute gap 4, so the
                    // label is 4分钟前; an input of 10:05 gives 刚刚.
                    int diffMinute = getMinuteDifference(currentCal.getTimeInMillis(), lastActiveCal.getTimeInMillis());
                    if (diffMinute > 0) {
                        return diffMinute + "分钟前";
                    } else if (diffMinute >= 0) {
                        return "刚刚";
                    }
                }
            } else if (diffDay > 0) {
                // One and two calendar days back get their own labels with the time; three or more
                // days back, and any future day, use fallbackFormat.
                if (diffDay == 1) {
                    return "昨天 " + LocaleUtils.formatLocalized(dateTime, "HH:mm");
                } else if (diffDay == 2) {
                    return "前天 " + LocaleUtils.formatLocalized(dateTime, "HH:mm");
                }
            }
            String date = LocaleUtils.formatLocalized(dateTime, fallbackFormat);
            // An empty localized result falls back to the raw input, as does a parse failure
            // caught below.
            if (!TextUtils.isEmpty(date))
                return date;
            else
                return dateTime;
        } catch (Exception e) {
        }
        return dateTime;
    }

    /**
     * 格式化当前时间
     */
    public static String formatCurrentTime(SimpleDateFormat simpleDateFormat) {
        // The formatter's own pattern and zone decide the output; only the instant comes from the
        // clock.
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }


    /**
     * 时间智能处理
     */
    public static String formatSmartDate(String dateTime, String otherYearFormat, String thisYearFormat) {
        // Same parsing and zone handling as formatRelativeDate, but the first split is by year,
        // read from the GMT+08:00 calendars.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Calendar lastActiveCal = Calendar.getInstance();
        lastActiveCal.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        try {
            lastActiveCal.setTime(df.parse(dateTime));
            currentCal.setTime(new Date());
            //比较年
            int currentYear = currentCal.get(Calendar.YEAR);
            int lastYear = lastActiveCal.get(Calendar.YEAR);
            if (currentYear == lastYear)//今年
            {
                //比较年月日
                int diffDay = getDayDifference(currentCal.getTimeInMillis(), lastActiveCal.getTimeInMillis());
                // Only the current day gets a relative label: a positive hour gap gives hours ago,
                // a zero gap gives minutes ago or 刚刚, and a negative gap drops to thisYearFormat.
                if (diffDay == 0) {
                    //比较小时,分钟
                    int diffHour = getHourDifference(currentCal.getTimeInMillis(), lastActiveCal.getTimeInMillis());
                    // Example: now 11:20 and input 10:10 on the same day give hour gap 1, so the
                    // label is 1小时前.
                    if (diffHour > 0) {
                        return diffHour + "小时前";
                    } else if (diffHour >= 0) {
                        int diffMinute = getMinuteDifference(currentCal.getTimeInMillis(), lastActiveCal.getTimeInMillis());
                        if (diffMinute > 0) {
                            return diffMinute + "分钟前";
                        } else if (diffMinute >= 0) {
                            return "刚刚";
                        }
                    }
                }
                String date = LocaleUtils.formatLocalized(dateTime, thisYearFormat);
                if (!TextUtils.isEmpty(date))
                    return date;
                else
                    return dateTime;
            } else//非今年
            {
                // Any other year, earlier or later, uses otherYearFormat, keeping the raw input
                // when that result is empty.
                String date = LocaleUtils.formatLocalized(dateTime, otherYearFormat);
                if (!TextUtils.isEmpty(date))
                    return date;
                else
                    return dateTime;
            }
        } catch (Exception e) {
        }
        return dateTime;
    }


    /**
     * 设置人性化显示时间，如：刚刚、1小时前、昨天 15:20、06-12、2016-12-11
     *
     * @param textView
     * @param time(yyyy-MM-dd HH:mm)
     */
    public static void bindTimeText(TextView textView, String time) {
        setFriendlyTimeText(textView, time);
    }

    /**
     * 设置人性化显示时间
     * 1.-一小时内：刚刚
     * 2.-今天：1小时前
     * 3.-昨天：昨天 15:20
     * 4.-今年：06-08
     * 5.-不在今年：2016-12-11
     *
     * @param textView
     * @param dateTime(yyyy-MM-dd HH:mm)
     */
    public static void setFriendlyTimeText(TextView textView, String dateTime) {
        try {
            // Parsing stops after the minutes and DateFormat.parse ignores trailing text, so a
            // value with seconds also parses; the zone comes from LocaleUtils.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            sdf.setTimeZone(LocaleUtils.getLocaleTimeZone());
            Date date = sdf.parse(dateTime);
            long now = System.currentTimeMillis();
            long distanceSecondOfNow = (now - date.getTime()) / 1000;
            // Anything under 3600 seconds old shows 刚刚, including any future time, since the gap
            // is then negative.
            if (distanceSecondOfNow < 60 * 60) {
                textView.setText("刚刚");
            } else if (isToday(date)) {
                // Hour gap by calendar fields: posted at 10:10 and read at 11:20 (4200 seconds)
                // gives 1小时前.
                textView.setText(AbDateUtil.getHourDifference(System.currentTimeMillis(), date.getTime()) + "小时前");
            } else if (isYesterday(date)) {
                textView.setText("昨天 " + LocaleUtils.formatLocalized(dateTime, "HH:mm"));
            } else if (isThisYear(date)) {
                textView.setText(LocaleUtils.formatLocalized(dateTime, "MM-dd"));
            } else {
                textView.setText(LocaleUtils.formatLocalized(dateTime, "yyyy-MM-dd"));
            }
        } catch (Exception e) {
            // Any parse or formatting failure leaves the view with empty text.
            textView.setText("");
            e.printStackTrace();
        }
    }


    public static boolean isToday(Date date) {
        boolean isToday = false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(LocaleUtils.getLocaleTimeZone());
        // Today's day of year is read before setTime replaces the calendar's instant with the
        // argument's; the isThisYear check keeps the same day number in another year from
        // matching.
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTime(date);
        int dateDay = calendar.get(Calendar.DAY_OF_YEAR);
        if (isThisYear(date) && today == dateDay)
            isToday = true;
        return isToday;
    }


    /**
     * Both tests must pass. On Jan 1 the day-of-year test also accepts day 1, since Dec 31 does not
     * give 365 + 1; the day count then confirms the date.
     */
    public static boolean isYesterday(Date date) {
        boolean isYesterday = false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(LocaleUtils.getLocaleTimeZone());
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTime(date);
        int dateDay = calendar.get(Calendar.DAY_OF_YEAR);
        // getDaysBetween counts midnights in the LocaleUtils zone, so a time late yesterday
        // against now early today gives 1.
        if ((today == dateDay + 1 || today == 1) && getDaysBetween(date, new Date()) == 1)
            isYesterday = true;
        return isYesterday;
    }


    public static boolean isThisYear(Date date) {
        boolean isThisYear = false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(LocaleUtils.getLocaleTimeZone());
        // Subtracting 1900 from both sides leaves the comparison unchanged; both years are read in
        // the LocaleUtils zone.
        int thisYear = calendar.get(Calendar.YEAR) - 1900;
        calendar.setTime(date);
        int dateYear = calendar.get(Calendar.YEAR) - 1900;
        if (thisYear == dateYear)
            isThisYear = true;
        return isThisYear;
    }


    /**
     * 计算两个日期之间相差的天数
     *
     * @param smdate
     * @param bdate
     * @return
     */
    public static int getDaysBetween(Date smdate, Date bdate) {
        // Both dates are cut to midnight in the LocaleUtils zone so only whole days count: 23:50
        // on one day and 00:10 on the next give 1.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(LocaleUtils.getLocaleTimeZone());
        calendar.setTime(smdate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeZone(LocaleUtils.getLocaleTimeZone());
        calendar2.setTime(bdate);
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        long time1 = calendar2.getTime().getTime();
        long time2 = calendar.getTime().getTime();
        // The result is bdate minus smdate in days, negative when bdate is earlier, and integer
        // division truncates toward zero; 1000 * 3600 * 24 is 86,400,000, which fits in an int.
        int between_days = (int) ((time1 - time2) / (1000 * 3600 * 24));
        return between_days;
    }

    /**
     * The date as yyyy-MM-dd.
     */
    public static String formatDate(Date datetime) {
        // A null date returns null at once instead of reaching the formatter.
        return datetime == null ? null : formatDate(datetime, "yyyy-MM-dd");
    }

    /**
     * A server date re-written as yyyy-MM-dd.
     */
    public static String formatDate(String dateTime) {
        return LocaleUtils.formatDate(dateTime, "yyyy-MM-dd");
    }

    /**
     * As getSmartDate.
     */
    public static String formatTime(String dateTime) {
        return getSmartDate(dateTime);
    }

    /**
     * As setFriendlyTimeText.
     */
    public static void setTimeText(TextView textView, String dateTime) {
        setFriendlyTimeText(textView, dateTime);
    }

    /**
     * Like the wrappers below, this passes straight to setFriendlyTimeText, so every one of these
     * names shows the same label.
     */
    public static void setFormattedTime(TextView textView, String dateTime) {
        setFriendlyTimeText(textView, dateTime);
    }

    public static void setReplyTime(TextView textView, String dateTime) {
        setFriendlyTimeText(textView, dateTime);
    }

    public static void showTime(TextView textView, String dateTime) {
        setFriendlyTimeText(textView, dateTime);
    }

    public static void setPublishTime(TextView textView, String dateTime) {
        setFriendlyTimeText(textView, dateTime);
    }

    public static void setDateText(TextView textView, String dateTime) {
        setFriendlyTimeText(textView, dateTime);
    }
}
