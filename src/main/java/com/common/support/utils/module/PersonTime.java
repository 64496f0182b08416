/*
 * Stores three broker dates as epoch milliseconds, parsed from text by the setters; the getters
 * return 0 when the text was empty or could not be parsed.
 */
package com.common.support.utils.module;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 经纪人的生日、入职时间、工作开始时间（毫秒）；未填或无法解析时为 0
 */
public class PersonTime {

    private long birthday;

    private long hireDate;

    private long workingTime;

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = toMillis(birthday);
    }

    public long getHireDate() {
        return hireDate;
    }

    public void setHireDate(String hireDate) {
        this.hireDate = toMillis(hireDate);
    }

    public long getWorkingTime() {
        return workingTime;
    }

    public void setWorkingTime(String workingTime) {
        this.workingTime = toMillis(workingTime);
    }

    /**
     * "yyyy-MM-dd"（可带时间）转成毫秒
     */
    private static long toMillis(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        // Slashes become dashes so that either separator parses; text longer than 10 characters
        // must also carry a full time part, otherwise parsing fails and 0 is stored.
        String text = date.trim().replace('/', '-');
        String pattern = text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            // A new formatter is made on each call; parsing uses the China locale and the default
            // time zone.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
