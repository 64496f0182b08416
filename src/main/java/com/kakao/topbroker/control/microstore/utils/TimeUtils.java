/*
 * Turns second counts into short duration text: formatSeconds picks seconds, minutes or hours with
 * one truncated decimal, and formatHms splits a total into hours, minutes and seconds labels.
 */
package com.kakao.topbroker.control.microstore.utils;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class TimeUtils {
	/**
	 * Shared by every formatSeconds call; the rounding mode is set on each call before use.
	 */
	private static DecimalFormat format = new DecimalFormat(".#");
	/**
	 * Negative input shows 0 seconds; e.g. 90 gives "1.5" minutes and 3599 gives "59.9" minutes,
	 * since RoundingMode.DOWN truncates 59.98.
	 */
	public static String formatSeconds(int second){
		format.setRoundingMode(RoundingMode.DOWN);
		if(second < 0){
			return 0 + BaseLibConfig.getString(R.string.sys_second);
		}else if(second < 60){
			return second + BaseLibConfig.getString(R.string.sys_second);
		}else if(second < 60*60){
			return format.format((float)second/60) + BaseLibConfig.getString(R.string.sys_minute);
		}else{
			return format.format((float)second/(60*60)) + BaseLibConfig.getString(R.string.sys_hour_2);
		}
	}
	/**
	 * 格式化秒时间
	 */
	public static String formatHms(long totalSeconds) {
		// E.g. 3725 gives 1 hour, 2 minutes, 5 seconds; leading zero units are omitted, so 65
		// gives "1分5秒".
		long hours = totalSeconds / (60 * 60);
		long minutes = (totalSeconds % (60 * 60)) / 60;
		long seconds = (totalSeconds % (60 * 60)) % 60;

		if (hours > 0) {
			return hours + "小时" + minutes + "分" + seconds + "秒";
		}
		if (minutes > 0) {
			return minutes + "分" + seconds + "秒";
		}
		return seconds + "秒";
	}

}
