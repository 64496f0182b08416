/*
 * Builds option lists for a day, hour and minute picker, relative to a reference time set by
 * setCurrentTimeFromServer. getDayList gives seven entries. getHourList drops hours already past
 * on day 0, and getMinuteList drops 10-minute slots already past in the current hour of day 0. The
 * lists live in static fields, so callers share them, and each call to getMinuteList or getDayList
 * refills its list.
 */
package com.kakao.topbroker.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeDeal {

    /**
     * Stays 0 until setCurrentTimeFromServer runs, in which case every list is computed from the
     * epoch.
     */
    private static long currentTimeFromServer;

    private static List<String> hourList = new ArrayList<>();
    private static List<String> minuteList = new ArrayList<>();
    private static List<String> dayList = new ArrayList<>();

    static {
        for (int i = 0; i < 24; i++) {
            hourList.add(i + "时");
        }
    }

    public static void setCurrentTimeFromServer(long currentTime) {
        // Zero or negative times fall back to the device clock.
        if (currentTime <= 0) {
            currentTimeFromServer = System.currentTimeMillis();
        } else {
            currentTimeFromServer = currentTime;
        }

    }

    /**
     * For day 0, returns a view of hourList from the reference hour on; at 14:25 that is 14时
     * through 23时, ten entries. Other days get the full shared 24-hour list itself, so changing
     * what is returned changes hourList.
     */
    public static List<String> getHourList(int dayPos) {
        Calendar canlendar = Calendar.getInstance();

        canlendar.setTimeInMillis(currentTimeFromServer);

        List<String> list = null;
        if (dayPos == 0) {
            int pos = hourList.indexOf(canlendar.get(Calendar.HOUR_OF_DAY) + "时");
            list = hourList.subList(pos, hourList.size());
        } else {
            list = hourList;

        }

        return list;
    }

    public static List<String> getMinuteList(int dayPos, int hourPos) {

        // The list is refilled on every call, which invalidates any sublist returned earlier.
        minuteList.clear();
        minuteList.add("0分");
        minuteList.add("10分");
        minuteList.add("20分");
        minuteList.add("30分");
        minuteList.add("40分");
        minuteList.add("50分");


        List<String> list = null;
        // hourPos 0 on day 0 is the current hour, because getHourList starts there, so only later
        // 10-minute slots are offered. For example, minute 25 falls under num < 30 and gives 30分,
        // 40分 and 50分; from minute 40 on, only 50分 remains.
        if (dayPos == 0 && hourPos == 0) {

            Calendar canlendar = Calendar.getInstance();
            canlendar.setTimeInMillis(currentTimeFromServer);
            int num = canlendar.get(Calendar.MINUTE);
            if (num < 10) {
                list = minuteList.subList(1, minuteList.size());
            } else if (num < 20) {
                list = minuteList.subList(2, minuteList.size());
            } else if (num < 30) {
                list = minuteList.subList(3, minuteList.size());
            } else if (num < 40) {
                list = minuteList.subList(4, minuteList.size());
            } else if (num < 50) {
                list = minuteList.subList(5, minuteList.size());
            } else {
                list = minuteList.subList(5, minuteList.size());
            }

        } else {
            list = minuteList;

        }
        return list;
    }

    public static List<String> getDayList() {

        // Rebuilt from scratch with today, tomorrow and the day after as fixed labels, followed by
        // four dated entries for days 3 to 6.
        dayList.clear();
        dayList.add("今天");
        dayList.add("明天");
        dayList.add("后天");
        Calendar canlendar = Calendar.getInstance();

        // DAY_OF_WEEK counts from Sunday (1) whatever the first day of the week is.
        String[] weekArr = new String[]{"周日", "周一", "周二", "周三", "周四", "周五",
                "周六"};

        // The offsets are int milliseconds; the largest, 6 days, is 518,400,000 and fits below
        // Integer.MAX_VALUE. MONTH is zero-based, hence +1, and DAY_OF_WEEK - 1 indexes weekArr.
        canlendar.setTimeInMillis(currentTimeFromServer + 3 * 24 * 60 * 60 * 1000);
        dayList.add((canlendar.get(Calendar.MONTH) + 1) + "月" + canlendar.get(Calendar.DAY_OF_MONTH) + "日"
                + weekArr[canlendar.get(Calendar.DAY_OF_WEEK) - 1]);

        canlendar.setTimeInMillis(currentTimeFromServer + 4 * 24 * 60 * 60 * 1000);
        dayList.add((canlendar.get(Calendar.MONTH) + 1) + "月" + canlendar.get(Calendar.DAY_OF_MONTH) + "日"
                + weekArr[canlendar.get(Calendar.DAY_OF_WEEK) - 1]);

        canlendar.setTimeInMillis(currentTimeFromServer + 5 * 24 * 60 * 60 * 1000);
        dayList.add((canlendar.get(Calendar.MONTH) + 1) + "月" + canlendar.get(Calendar.DAY_OF_MONTH) + "日"
                + weekArr[canlendar.get(Calendar.DAY_OF_WEEK) - 1]);

        canlendar.setTimeInMillis(currentTimeFromServer + 6 * 24 * 60 * 60 * 1000);
        dayList.add((canlendar.get(Calendar.MONTH) + 1) + "月" + canlendar.get(Calendar.DAY_OF_MONTH) + "日"
                + weekArr[canlendar.get(Calendar.DAY_OF_WEEK) - 1]);
        return dayList;
    }

}
