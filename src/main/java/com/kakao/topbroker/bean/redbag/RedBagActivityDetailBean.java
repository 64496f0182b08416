/*
 * Read-only holder of counters and times for one activity detail, exposed only through getters.
 * The times stay as strings and are not parsed, so comparing them requires the caller to convert
 * them first.
 */
package com.kakao.topbroker.bean.redbag;

import java.io.Serializable;

public class RedBagActivityDetailBean implements Serializable {
    private int count;
    private int defaultCount;
    private String dog;
    private int dogNum;
    private String dogDescription;
    private int lives;
    private int lastTopCount;
    private int postCount;
    private String sysTime;
    private String startTime;
    /**
     * duration is a plain int with no unit given in the code, and it is not derived from startTime
     * and endTime, so the three values can disagree.
     */
    private int duration;
    private String endTime;

    public int getCount() {
        return count;
    }

    public int getDefaultCount() {
        return defaultCount;
    }

    public String getDog() {
        return dog;
    }

    public int getDogNum() {
        return dogNum;
    }

    public String getDogDescription() {
        return dogDescription;
    }

    public int getLives() {
        return lives;
    }

    public int getLastTopCount() {
        return lastTopCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public String getSysTime() {
        return sysTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }
}
