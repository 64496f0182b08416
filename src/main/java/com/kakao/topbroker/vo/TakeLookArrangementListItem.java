/*
 * Describes one arrangement entry: an int state and id, a time string, a cooperation flag, and a
 * user's name and phone. Only guideState has a setter, so an entry's state can change in place
 * while the other fields stay as loaded.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class TakeLookArrangementListItem implements Serializable {
    private int guideState;
    private int guideId;
    private String guideTime;
    private boolean isUserIsCooperation;
    private String userName;
    private String phone;

    public int getGuideState() {
        return guideState;
    }

    public void setGuideState(int guideState) {
        this.guideState = guideState;
    }

    public int getGuideId() {
        return guideId;
    }

    public String getGuideTime() {
        return guideTime;
    }

    public boolean isUserIsCooperation() {
        return isUserIsCooperation;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }
}
