/*
 * Names the activity tasks a broker can complete, each carrying the integer code sent as taskCode.
 */
package com.kakao.topbroker.control.activity;

/**
 * 活动对应的 id
 */

public enum ActivityType {
    SHARE_HOUSE(2),
    SHARE_MICRO_STORE(3),

    SHARE_COLLEGE(5),
    SHARE_INVITE(6);

    private int value;

    ActivityType(int i) {
        value = i;
    }

    public int getValue() {
        return value;
    }
}
