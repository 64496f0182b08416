/*
 * Holds a viewing appointment as two texts; the time is stored as given and is neither parsed nor
 * checked against its stated pattern.
 */
package com.obratro.im.bean;

/**
 * 会话区域看房行程信息，以json放在消息扩展字段"seeHouseInfo"中
 */
public class SeeHouseInfo {
    //看房时间，yyyy-MM-dd HH:mm:ss
    private String seeTime;
    //房源名称
    private String houseName;

    public String getSeeTime() {
        return seeTime;
    }

    public void setSeeTime(String seeTime) {
        this.seeTime = seeTime;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }
}
