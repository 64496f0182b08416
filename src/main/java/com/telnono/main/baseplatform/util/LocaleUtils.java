/*
 * Reformats server time text: it normalizes the text, tries a fixed list of input patterns in
 * order, and formats the first match with the requested pattern.
 */
package com.telnono.main.baseplatform.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务端时间文字的显示格式转换
 */
public class LocaleUtils {

    /**
     * Ordered longest first, because DateFormat.parse accepts a matching prefix and ignores the
     * rest, so trying yyyy-MM-dd earlier would drop the time of day.
     */
    private static final String[] INPUT_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    private LocaleUtils() {
    }

    /**
     * 把服务端时间（如 "2016-05-20 10:30:00"，可带 T 分隔或毫秒）转为 pattern 格式；
     * 无法解析时原样返回，null 返回 ""
     */
    public static String formatDate(String time, String pattern) {
        if (time == null) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static Date parse(String time) {
        if (time == null) {
            return null;
        }
        // Turns every T into a space and cuts everything from the first dot onward, so a
        // fractional part such as .123 is discarded before matching.
        String text = time.trim().replace('T', ' ');
        int dot = text.indexOf('.');
        if (dot > 0) {
            text = text.substring(0, dot);
        }
        for (String p : INPUT_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(p, Locale.CHINA);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over.
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
