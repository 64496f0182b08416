/*
 * Calendar and date-format helpers that use the device's default time zone. Weekday results use
 * the Calendar numbering of 1 for Sunday through 7 for Saturday. Text parsing and formatting use
 * SimpleDateFormat with Locale.CHINA.
 */
package com.common.support.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 标准日期转换类
 * 使用的是标准日历
 */
public final class StdDateUtils {
	
	/**
	 * 返回指定日期在当前星期的索引号.
	 * @return 1=周日,2=周一,3=周二,...,7=周六
	 */
	public static int getDayOfWeek(Date date) {
		Calendar cal = toCalendar(date);
		return cal.get(Calendar.DAY_OF_WEEK);
	}

	
	/**
	 * 获取中文星期
	 */
	
	public static String getChineseWeekday(Date date) {
		String[] weekday = new String[] { "周日", "周一", "周二", "周三", "周四","周五", "周六" };
		// Sunday, which Calendar numbers as 1, maps to index 0 ("周日"), and Saturday (7) maps to
		// index 6; the clamp keeps the index from going negative.
		int dw = getDayOfWeek(date) - 1;
		if (dw < 0) {
			dw = 0;
		}
		return weekday[dw];
	}
	
	/**
	 * 获取标准日历
	 */
	public static Calendar toCalendar(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}
	
	/**
	 * 获取毫秒
	 */
	public static long getCurrentTimeMillis() {
		return System.currentTimeMillis();
	}
	
	/**
	 * 默认时间转换格式
	 * parse 
	 */
	public static Date parseDefaultDate(String time) throws ParseException {
		return parseDate(time, "yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * 字符串解析成Date
	 */
	public static Date parseDate(String time, String formatString)
			throws ParseException {
		// A new formatter is built on every call, so no SimpleDateFormat instance is shared
		// between callers; text that does not fit the pattern throws ParseException.
		SimpleDateFormat sdf = new SimpleDateFormat(formatString, Locale.CHINA);
		return sdf.parse(time);
	}
	/**
	 * 格式化日期
	 */
	public static String formatDate(Date date, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		return sdf.format(date);
	}
	
}
