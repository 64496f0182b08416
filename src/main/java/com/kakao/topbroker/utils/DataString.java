/*
 * Static date and time helpers. The current year, month, day and weekday are read from one shared
 * calendar, which is reset to now in GMT+8 on each call. Other methods give day gaps and second
 * gaps between parsed date strings, countdown and chat-age labels, and the common query string for
 * score-tag requests. getSecond, getDayGap and isTwoDaysAgo print the stack trace and return 0 or
 * false when parsing fails. Most other methods build a fresh calendar or format in the device's
 * default zone.
 */
package com.kakao.topbroker.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.util.VersionChose;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DataString {
	/**
	 * Shared by year(), month(), weekId(), year_month(), time(), day(), week() and weeks(). Each
	 * of them calls resetToNow() before reading it, so fields are computed for the current instant
	 * in GMT+8.
	 */
	static Calendar calendar = Calendar.getInstance();

	/**
	 * 获得某年某月的天数
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	public int getMaxDayByYearMonth(int year, int month) {
		// Day is pinned to 1 so that setting the 0-based month (month - 1) cannot roll over; for
		// 2024, 2 the calendar lands on Feb 1 and the actual maximum is 29.
		int day = 1;
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, day);
		return calendar.getActualMaximum(calendar.DAY_OF_MONTH);
	}

	/**
	 * True once at least ten whole minutes have passed since latestTouchDate. Seconds are floored
	 * to minutes first, so 599 s gives 9 and false, while 600 s gives true. A future date gives a
	 * negative gap and false.
	 */
	public static boolean timecha(Date latestTouchDate) {
		Date end = new Date(System.currentTimeMillis());
		long l = end.getTime() - latestTouchDate.getTime();
		long second = l / 1000;

		if (second / 60 >= 10) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the shared calendar to GMT+8 and to the current instant.
	 */
	private static void resetToNow() {
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		calendar.setTimeInMillis(System.currentTimeMillis());
	}

	public static String year() {
		resetToNow();
		String mYear = String.valueOf(calendar.get(Calendar.YEAR));
		return mYear;
	}

	public static String month() {
		resetToNow();
		// Calendar months are 0-based, hence the + 1; single digits get a leading zero, so March
		// gives "03".
		String mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		if (calendar.get(Calendar.MONTH) + 1 < 10) {
			mMonth = "0" + mMonth;
		}
		return mMonth;
	}

	public static int weekId() {
		resetToNow();
		// Uses Calendar numbering: 1 is Sunday through 7 for Saturday.
		int mWay = calendar.get(Calendar.DAY_OF_WEEK);
		return mWay;
	}

	public static String year_month() {
		resetToNow();
		String mYear = String.valueOf(calendar.get(Calendar.YEAR));
		String mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		if (calendar.get(Calendar.MONTH) + 1 < 10) {
			mMonth = "0" + mMonth;
		}
		// For example "2024年03月", padded the same way as month().
		return mYear + "年" + mMonth + "月";
	}

	public static String time(int plus1, int plus2, int plus3) {
		resetToNow();
		String mYear = String.valueOf(calendar.get(Calendar.YEAR));
		// The month is shifted back by plus2 and gets a literal "0" in front; in May with plus2 =
		// 2 the result is "2024年03月".
		String mMonth = String
				.valueOf(calendar.get(Calendar.MONTH) - plus2 + 1);
		return mYear + "年0" + mMonth + "月";
	}

	/**
	 * 获取当前月的 天
	 *
	 * @return
	 */
	public static String day() {
		resetToNow();
		// Day of month in GMT+8, zero-padded, so the 5th gives "05".
		String mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
			mDay = "0" + mDay;
		}
		return mDay;
	}

	/**
	 * 获取当前时间开始的7天
	 *
	 * @return
	 */
	public static String[] days() {
		String[] days = new String[7];
		// Uses its own calendar in the default zone rather than the shared one. add() carries over
		// month and year ends, so 2024/01/31 is followed by 2024/02/01.
		Calendar rightNow = Calendar.getInstance();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
		rightNow.setTime(new Date());
		for (int i = 0; i < 7; i++) {
			days[i] = fmt.format(rightNow.getTime());
			System.out.println(days[i]);
			rightNow.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days;
	}

	public static String week(Calendar calendarr) {

		// DAY_OF_WEEK 1 (Sunday) to 7 (Saturday) maps to a Chinese day character, so a Sunday
		// gives "周日".
		String mWay = String.valueOf(calendarr.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(mWay)) {
			mWay = "日";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
		return "周" + mWay;
	}

	public static String week() {
		resetToNow();
		// Same mapping as week(Calendar), applied to the current GMT+8 instant.
		String mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(mWay)) {
			mWay = "日";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
		return "周" + mWay;
	}

	/**
	 * 返回从当前时间开始的7天 星期描述
	 *
	 * @return
	 */
	public static String[] weeks() {
		resetToNow();
		// Each branch writes the seven-day cycle rotated so that index 0 is today and index i is
		// the weekday i days later, the same layout as days(). A Wednesday (4) starts with 三, 四,
		// 五, 六, 日, 一, 二. Entries have no 周 prefix.
		String mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
		String[] weeks = new String[7];
		if ("1".equals(mWay)) {
			weeks[0] = "日";
			weeks[1] = "一";
			weeks[2] = "二";
			weeks[3] = "三";
			weeks[4] = "四";
			weeks[5] = "五";
			weeks[6] = "六";
		} else if ("2".equals(mWay)) {
			weeks[0] = "一";
			weeks[1] = "二";
			weeks[2] = "三";
			weeks[3] = "四";
			weeks[4] = "五";
			weeks[5] = "六";
			weeks[6] = "日";

		} else if ("3".equals(mWay)) {
			weeks[0] = "二";
			weeks[1] = "三";
			weeks[2] = "四";
			weeks[3] = "五";
			weeks[4] = "六";
			weeks[5] = "日";
			weeks[6] = "一";
		} else if ("4".equals(mWay)) {
			weeks[0] = "三";
			weeks[1] = "四";
			weeks[2] = "五";
			weeks[3] = "六";
			weeks[4] = "日";
			weeks[5] = "一";
			weeks[6] = "二";
		} else if ("5".equals(mWay)) {
			weeks[0] = "四";
			weeks[1] = "五";
			weeks[2] = "六";
			weeks[3] = "日";
			weeks[4] = "一";
			weeks[5] = "二";
			weeks[6] = "三";
		} else if ("6".equals(mWay)) {
			weeks[0] = "五";
			weeks[1] = "六";
			weeks[2] = "日";
			weeks[3] = "一";
			weeks[4] = "二";
			weeks[5] = "三";
			weeks[6] = "四";
		} else if ("7".equals(mWay)) {
			weeks[0] = "六";
			weeks[1] = "日";
			weeks[2] = "一";
			weeks[3] = "二";
			weeks[4] = "三";
			weeks[5] = "四";
			weeks[6] = "五";
		}
		return weeks;
	}

	/**
	 * 求两个时间相差天数 // 计算出两个时间差
	 *
	 * @return
	 */
	public static int getGapCount(Date startDate, Date endDate) {
		// Both dates are cut to midnight in the default zone, so only calendar-day boundaries
		// count: 23:00 Monday to 01:00 Tuesday gives 1, not 0. The result is negative when endDate
		// precedes startDate.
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
		return (int) ((toCalendar.getTime().getTime() - fromCalendar.getTime()
				.getTime()) / (1000 * 60 * 60 * 24));
	}// 求俩个时间相差天数

	public static int getGapCounts(String startime, String endtime) {

		int days = 0;
		String startDate = startime;
		String endDate = endtime;

		// Both strings are read as yyyyMMdd.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		Date fromDate = null;
		try {
			fromDate = simpleDateFormat.parse(startDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Date toDate = null;
		try {
			toDate = simpleDateFormat.parse(endDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		GregorianCalendar gc1 = new GregorianCalendar();
		GregorianCalendar gc2 = new GregorianCalendar();

		gc1.setTime(fromDate);
		gc2.setTime(toDate);

		// Gives one less than the whole-day difference, which is the count of days strictly
		// between. 20240101 to 20240105 gives 4 - 1 = 3, and equal dates give -1.
		days = (int) (((gc2.getTimeInMillis() - gc1.getTimeInMillis()) / (1000 * 60 * 60 * 24)) - 1);

		return days;

	}

	/**
	 * 获取两个时间相差的秒数
	 * 
	 * @param bigTime
	 * @param smallTime
	 * @return
	 */
	public static int getSecond(String bigTime, String smallTime) {
		int sec = 0;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d1 = df.parse(bigTime);
			Date d2 = df.parse(smallTime);
			// Positive when bigTime is the later time; a parse failure of either string leaves sec
			// at 0.
			long dismiao = (d1.getTime() - d2.getTime()) / 1000;

			sec = (int) dismiao;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sec;
	}

	/**
	 * 显示对话时间
	 *
	 * @param timeTv
	 *            显示对话时间的view
	 * @param timeString
	 *            2015-12-08 18:16:50.0
	 */
	public static void setTimeFormat(TextView timeTv, String timeString) {

		// Drops everything from the last colon on (seconds and fraction) and splits on runs of
		// spaces, so "2015-12-08 18:16:50.0" becomes ["2015-12-08", "18:16"].
		String[] timeArr = timeString.substring(0, timeString.lastIndexOf(":"))
				.split(" +");
		String timeStr = new StringBuffer().append(timeArr[0]).append(" ")
				.append(timeArr[1]).toString();

		SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long time = 0;
		try {
			// Age in seconds, measured against the device clock. If parsing fails, time stays 0
			// and the label falls to 刚刚, as it does for any future timestamp.
			time = (System.currentTimeMillis() - mSdf.parse(timeStr).getTime()) / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (time < 60) {
			timeTv.setText("刚刚");
		} else if (time < 60 * 60) {
			timeTv.setText(time / 60 + "分钟前");
		} else if (time < 60 * 60 * 24) {
			timeTv.setText(time / (60 * 60) + "小时前");
		} else if (time < 60 * 60 * 24 * 2) {
			// Between 24 and 48 hours old, the calendar date may already be two days back, e.g.
			// 23:00 on the 8th seen at 01:00 on the 10th. In that case the month-day and time
			// "12-08 23:00" is shown instead of 昨天.
			if (isTwoDaysAgo(timeArr[0])) {
				timeTv.setText(timeArr[0].substring((timeArr[0].indexOf("-") + 1)) + " " + timeArr[1]);
			} else {
				timeTv.setText("昨天 " + timeArr[1]);
			}
		} else {
			// Two days or older: the year is cut off after the first hyphen, leaving "12-08
			// 18:16".
			timeTv.setText(timeArr[0].substring((timeArr[0].indexOf("-") + 1))
					+ " " + timeArr[1]);
		}
	}

	/**
	 * 获取倒计时格式
	 * 
	 * @param time
	 * @return
	 */
	public static String showTime(int time) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		// Zero or negative counts show "00:00".
		if (time <= 0)
			return "00:00";
		else {
			minute = time / 60;
			// Under an hour gives mm:ss, e.g. 125 → "02:05". From 3600 on it gives hh:mm:ss, e.g.
			// 3725 → 62 minutes → "01:02:05".
			if (minute < 60) {
				second = time % 60;
				timeStr = timeToString(minute) + ":" + timeToString(second);
			} else {
				hour = minute / 60;
				minute = minute % 60;
				second = time - hour * 3600 - minute * 60;
				timeStr = timeToString(hour) + ":" + timeToString(minute) + ":"
						+ timeToString(second);
			}
		}
		return timeStr;
	}

	/**
	 * int时间转成字符串倒计时的形式
	 * 
	 * @param time
	 * @return
	 */

	public static String timeToString(int time) {
		// Negatives clamp to "00"; values of 100 or more are not cut, so 120 gives "120".
		if (time < 0) {
			return "00";
		} else if (time < 10) {
			return "0" + time;
		} else {
			return "" + time;
		}
	}

	/**
	 * 判断字符串是否是2天前的时间
	 * 
	 * @param dateStr
	 */
	public static boolean isTwoDaysAgo(String dateStr) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			String s = dateStr;
			Date dateOne = sdf.parse(s);

			Date dateTwo;

			// 获取日期
			Date date = new Date();
			// 格式化日期
			String str = sdf.format(date);
			// 继续格式化解析
			dateTwo = sdf.parse(str);

			// dateOne 是特定的时间 dateTwo 是今天的时间
			long gap = dateTwo.getTime() - dateOne.getTime();
			// dateTwo is midnight today, formatted and then reparsed in the default zone. Only a
			// gap of exactly two midnights returns true; yesterday, three days back and a parse
			// failure all return false.
			long s1 = 24 * 60 * 60 * 1000;
			if (gap == s1 * 2) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * 得到两天期相差的天数
	 * 
	 * @param dayBig
	 * @param daySmall
	 * @return
	 */
	public static int getDayGap(String dayBig, String daySmall) {
		int retu = 0;
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dBig = df2.parse(dayBig);
			Date dSmall = df2.parse(daySmall);
			// Whole days of bigger minus smaller, truncated. Reversed order gives a negative
			// count, and a parse failure gives 0.
			long dismiao = (dBig.getTime() - dSmall.getTime())
					/ (1000 * 60 * 60 * 24);
			retu = (int) dismiao;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return retu;
	}

	/**
	 * 评分标签接口公共入参
	 *
	 * @return accesstoken=...&appVersion=...&source=app_broker&_agent=android
	 */
	public static String getScoreMarkPostData(Context context) {
		String accesstoken = "";
		// The token is read only when the cached broker ID is non-empty; otherwise the query
		// carries an empty accesstoken value.
		if (!UserCache.getInstance().getBrokerID().equals("")) {
			accesstoken = PreferencesUtil.getInstance().getOAuthAK();
		}
		return "accesstoken=" + accesstoken
				+ "&appVersion="
				+ VersionChose.getVersion(context) + "&source="
				+ "app_broker"
				+ "&_agent=" + "android";
	}
}
