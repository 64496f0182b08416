/*
 * Shows a "yyyy-MM-dd HH:mm" time on a TextView as an age: under 60 seconds "刚刚", then minutes,
 * then hours. Past a day it shows "昨天 HH:mm" for the previous calendar day, or "MM-dd HH:mm" for
 * older days. A parse error or any other exception clears the text.
 */
package com.telnono.main.baseplatform.util;

import android.annotation.SuppressLint;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间显示格式工具类
 */
@SuppressLint("SimpleDateFormat")
public class TimeString {
	/**
	 * 把"yyyy-MM-dd HH:mm"格式的时间按距今时长显示到TextView上
	 * @param timeTv 显示时间的控件
	 * @param timeString 时间字符串
	 */
	public static void setTimeFormat(TextView timeTv, String timeString) {
		try {
			String[] timeArr = timeString.split(" ");
			SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date ddate = simpl.parse(timeString);
			// Seconds since the time. A future time gives a negative value and shows "刚刚".
			long time = (System.currentTimeMillis() - ddate.getTime()) / 1000;
			if(time < 60){
				timeTv.setText("刚刚");
			} else if(time < 60 * 60){
				// Whole units, rounded down. For example 150 s gives "2分钟前" and 7300 s gives
				// "2小时前".
				timeTv.setText((time / 60) + "分钟前");
			}else if(time < 60 * 60 * 24){
				timeTv.setText((time / (60 * 60)) + "小时前");
			} else{
				// SimpleDateFormat.parse ignores trailing text, so this gives the start of that
				// day. getGapCount then compares whole days.
				Date startDate = new SimpleDateFormat("yyyy-MM-dd").parse(timeString);
				// 获取两个日期相隔的天数
				if(getGapCount(startDate, new Date() ) == 1){
				    timeTv.setText("昨天 " + timeArr[1].substring(0, 5));
				}else{
					 // Drops the year up to the first "-" and keeps "HH:mm", which gives "MM-dd
					 // HH:mm".
					 timeTv.setText(timeArr[0]. substring(timeArr[0].indexOf("-") +1) + " " + timeArr[1].substring(0, 5));
				}
			}
		} catch (Exception e) {
			timeTv.setText("");
			e.printStackTrace();
		}
	}

	/**
	 * 获取两个日期相隔的天数.
	 * 
	 * @param startDate 开始日期
	 * @param endDate 结束日期
	 * @return 相差多少天
	 */
	public static int getGapCount(Date startDate, Date endDate) {
		// Both dates are set to midnight so that whole calendar days are counted. For example
		// 23:50 and 00:10 the next day give 1.
		Calendar fromCalendar = Calendar.getInstance();
		fromCalendar.setTime(startDate);
		fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
		fromCalendar.set(Calendar.MINUTE, 0);
		fromCalendar.set(Calendar.SECOND, 0);
		fromCalendar.set(Calendar.MILLISECOND, 0);

		Calendar toCalendar = Calendar.getInstance();
		toCalendar.setTime(endDate);
		toCalendar.set(Calendar.HOUR_OF_DAY, 0);
		toCalendar.set(Calendar.MINUTE, 0);
		toCalendar.set(Calendar.SECOND, 0);
		toCalendar.set(Calendar.MILLISECOND, 0);

		// Dividing by 86,400,000 ms rounds any leftover part of a day down.
		return (int) ((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000 * 60 * 60 * 24));
	}
}
