/*
 * Formats the current time with a pattern such as TIME_FORMAT, building a new formatter on each
 * call so that no instance is shared between threads.
 */
package com.kakao.utils.config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 请求头里用的时间
 */
public class DateUtils2 {

    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 按 format 格式化的当前时间
     */
    public static String getCurrentTime(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }
}
