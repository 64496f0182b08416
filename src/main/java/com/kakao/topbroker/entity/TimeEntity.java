/*
 * Holds a countdown in whole seconds that can be reduced but never drops below zero, and renders
 * it as zero-padded minutes and seconds.
 */
package com.kakao.topbroker.entity;

public class TimeEntity {
    private String timeFormat = "mm:ss";
    private String defaultTime = "00:00";
    private int seconds;

    public TimeEntity(int seconds) {
        this.seconds = seconds;
    }

    /**
     * Clamps at zero: for example, 5 seconds reduced by 8 gives 0. A negative argument increases
     * the count.
     */
    public void reduceSeconds(int reduceSeconds) {
        this.seconds = seconds - reduceSeconds;
        if (seconds <= 0) seconds = 0;
    }

    /**
     * For example, 125 seconds gives minute 2 and second 5, so "02:05". Minutes above 99 print in
     * full, so 6000 seconds gives "100:00".
     */
    public String formatTime() {
        String timeStr = null;
        int minute = seconds / 60;
        int second = seconds - minute * 60;
        if (minute < 10) {
            timeStr = "0" + minute;
        } else {
            timeStr = minute + "";
        }
        timeStr = timeStr + ":";
        if (second < 10) {
            timeStr = timeStr + "0" + second;
        } else {
            timeStr = timeStr + second;
        }
        return timeStr;
    }


    public int getSeconds() {
        return seconds;
    }


}
