/*
 * Parses times in the server's full timestamp format and reformats them for list rows and month
 * headers. It also measures whole minutes between two such timestamps. Every parse goes through
 * the shared dateFormat, and the results are written out with one of the shorter formats.
 */
package com.kakao.finance.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 钱包的时间格式。服务端的时间为 yyyy-MM-dd HH:mm:ss
 */
public class TimeUtils {

    /**
     * Public so other classes can produce timestamps in the same full format. BasePatternActivity
     * uses it for the current time.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private static final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

    /**
     * 当前时间按 format 的格式
     */
    public static String getCurrentTime(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /**
     * 列表行里的时间：2016-03-08 14:20:00 -> 03-08 14:20；解析不了时原样返回
     */
    public static String formatDayTime(String time) {
        return convert(time, dayFormat);
    }

    /**
     * 按月分组的标题：2016-03-08 14:20:00 -> 2016年03月；解析不了时原样返回
     */
    public static String formatYearTime(String time) {
        return convert(time, monthFormat);
    }

    /**
     * 两个时间（dateFormat 格式）之间相隔的分钟数，解析不了时为 -1
     */
    public static long getMinutesBetween(String start, String end) {
        try {
            Date startDate = dateFormat.parse(start);
            Date endDate = dateFormat.parse(end);
            // Integer division truncates: 14:00:00 to 14:01:30 is 90000 ms, which gives 1 minute.
            return (endDate.getTime() - startDate.getTime()) / (60 * 1000);
        } catch (ParseException e) {
            // An unparsable timestamp gives -1.
            return -1;
        }
    }

    private static String convert(String time, SimpleDateFormat to) {
        // Null gives an empty string, which keeps list rows from showing the text null.
        if (time == null) {
            return "";
        }
        try {
            return to.format(dateFormat.parse(time));
        } catch (ParseException e) {
            // Text that cannot be parsed is shown unchanged.
            return time;
        }
    }
}
