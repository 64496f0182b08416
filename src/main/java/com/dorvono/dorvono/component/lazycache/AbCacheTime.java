package com.dorvono.dorvono.component.lazycache;

import java.util.Calendar;

/**
 * Cache lifetimes. Each is counted in minutes times getTimeUnit(): with the unit of 1 here they
 * are minutes; a subclass whose unit is 60 gets seconds.
 */
public class AbCacheTime {

    private static final int MINUTES_OF_ONEHOUR = 60;
    private static final int MINUTES_OF_ONEDAY = 24 * 60;
    private static final int MINUTES_OF_ONEWEEK = 7 * 24 * 60;
    private static final int MINUTES_OF_ONEMONTH = 30 * 24 * 60;

    /**
     * Size of one counted minute in the lifetimes' unit.
     */
    public int getTimeUnit() {
        return 1;
    }

    public int getTIME_OF_ONEHOUR() {
        return MINUTES_OF_ONEHOUR * getTimeUnit();
    }

    public int getTIME_OF_ONEDAY() {
        return MINUTES_OF_ONEDAY * getTimeUnit();
    }

    public int getTIME_OF_ONEWEEK() {
        return MINUTES_OF_ONEWEEK * getTimeUnit();
    }

    public int getTIME_OF_ONEMONTH() {
        return MINUTES_OF_ONEMONTH * getTimeUnit();
    }

    /**
     * Time left from now until midnight tonight, so that what is cached today expires at the
     * day's end (one minute at least).
     */
    public int getTimesLeftMONTHNightToTime() {
        Calendar now = Calendar.getInstance();
        Calendar night = Calendar.getInstance();
        night.add(Calendar.DAY_OF_MONTH, 1);
        night.set(Calendar.HOUR_OF_DAY, 0);
        night.set(Calendar.MINUTE, 0);
        night.set(Calendar.SECOND, 0);
        night.set(Calendar.MILLISECOND, 0);
        long minutes = (night.getTimeInMillis() - now.getTimeInMillis()) / 60000L;
        return (int) Math.max(1, minutes) * getTimeUnit();
    }
}
