/*
 * Serializable record of one guide entry: ids, time, house name, type and address. Only guideState
 * has a setter, so it is the one field callers can change after the object is filled.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class BuyArrangementItem implements Serializable {
    private int guideState;
    private int guideId;
    private String guideTime;
    private String houseName;
    private int houseType;
    private String houseAddr;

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

    public String getHouseName() {
        return houseName;
    }

    public int getHouseType() {
        return houseType;
    }

    public String getHouseAddr() {
        return houseAddr;
    }
}
