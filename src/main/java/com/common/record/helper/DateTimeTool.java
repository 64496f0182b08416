/*
 * Formats the current time in a readable or a compact 14-digit pattern through two shared static
 * formatters, and measures the whole seconds between two strings parsed with a caller-supplied
 * format.
 */
package com.common.record.helper;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间帮助类
 */
@SuppressLint("SimpleDateFormat")
public class DateTimeTool {

    private static SimpleDateFormat         dateTimeFormat  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat compactFormat              = new SimpleDateFormat("yyyyMMddHHmmss");

	/**
	 * 当前时间yyyyMMddHHmmss
	 * @return
	 */
	public static String getCompactTimestamp() {
		return compactFormat.format(new Date());
	}


	/**
	 * 计算日期相差秒数
	 * @param StartTime
	 * @param EndTime
	 * @param df
	 * @return
	 */
	public static long getSecondsBetween(String StartTime, String EndTime,SimpleDateFormat df) {

		try {
			Date start = df.parse(StartTime);

			Date end = df.parse(EndTime);

			// Dividing the millisecond difference by 1000 truncates toward zero, so times 90.9
			// seconds apart give 90 and a reversed pair gives a negative count.
			return (end.getTime() - start.getTime()) / 1000;

		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
		catch (Exception e) {
			// Any failure, including a parse error, yields 0, the same result as two equal times.
			return 0;
		}
	}

    /**
     * 得到当前yyyy-MM-dd HH:mm:ss
     * @return
     */
	public static String getCurrentDateTime(){
        String currentDate = "1970-01-01 00:00:00";
        try {
            currentDate = dateTimeFormat.format(new Date());
        } catch (Exception exc) {
        }
        return currentDate;
    }
}
