/*
 * Holds a broker's profile for cooperation views: id, name, phone, company id and name, avatar
 * URL, and two chat identifiers, plus a NIM-activation flag and a kber status code. It is
 * Serializable with a fixed serialVersionUID. Every getter and setter only copies a value through,
 * with no validation or defaulting.
 */
package com.kakao.second.bean;

import java.io.Serializable;

public class CooperationBrokerInfo implements Serializable {
    /**
     * 序列化
     */
    private static final long serialVersionUID = 7048910636956992204L;

    private boolean activeNimBroker;//是否开通NIM

    /**
     * Only 1 and 2 have meanings. The int default 0 remains if nothing sets it, and 0 matches
     * neither code.
     */
    private int kberStatus;//是否kber经纪人  1是 2否

    public String getNimUid() {
        return nimUid;
    }

    public void setNimUid(String nimUid) {
        this.nimUid = nimUid;
    }

    private String nimUid;//NIMID

    public boolean isActiveNimBroker() {
        return activeNimBroker;
    }

    public void setActiveNimBroker(boolean activeNimBroker) {
        this.activeNimBroker = activeNimBroker;
    }

    public int getKberStatus() {
        return kberStatus;
    }

    public void setKberStatus(int kberStatus) {
        this.kberStatus = kberStatus;
    }
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
    /**
     * brokerId, easemobId, brokerName, phone, companyName and companyId are public, so callers can
     * write them directly as well as through the setters. Both ways act on the same field.
     */
    public long brokerId;
    public String easemobId;

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public long getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(long brokerId) {
        this.brokerId = brokerId;
    }

    public String getEasemobId() {
        return easemobId;
    }

    public void setEasemobId(String easemobId) {
        this.easemobId = easemobId;
    }

    public String brokerName;
    public String phone;
    public String companyName;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String companyId;
}
