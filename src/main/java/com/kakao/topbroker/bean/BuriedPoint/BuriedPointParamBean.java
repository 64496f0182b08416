/*
 * Carries the fields of one tracking event: the device and user it came from, the event type,
 * event and parameter it reports, and the page and time spent there. These are plain getters and
 * setters with no checks.
 */
package com.kakao.topbroker.bean.BuriedPoint;

/**
 * 事件属性类
 */
public class BuriedPointParamBean {

    private String deviceCode;// 设备唯一标识

    private int eventTypeId; //事件类型id

    private int eventId;//事件id

    /**
     * Parameter id kept alongside eventTypeId and eventId; like the other int fields, it reads 0
     * until its setter is called.
     */
    private int eventParamId;
    private String residencePage; //当前页面
    private int residenceTime; //停留时间
    /**
     * openId and clientInfo are free strings with no format enforced here; like the other String
     * fields, they stay null if never set.
     */
    private String openId;
    private String clientInfo;

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public void setEventTypeId(int eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getEventParamId() {
        return eventParamId;
    }

    public void setEventParamId(int eventParamId) {
        this.eventParamId = eventParamId;
    }

    public String getResidencePage() {
        return residencePage;
    }

    public void setResidencePage(String residencePage) {
        this.residencePage = residencePage;
    }

    public int getResidenceTime() {
        return residenceTime;
    }

    public void setResidenceTime(int residenceTime) {
        this.residenceTime = residenceTime;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }
}
