/*
 * Pairs a house-side broker id with a cooperation id. Both are long values set together through
 * the constructor, with setters to replace either afterwards.
 */
package com.kakao.topbroker.bean.app;

public class CooperationQRCode {
    private long houseSideBrokerId; //hs 经纪人id
    private long cooperationId; //合作id

    /**
     * Neither id is checked, so zero or negative values are kept exactly as given.
     */
    public CooperationQRCode(long houseSideBrokerId, long cooperationId) {
        this.houseSideBrokerId = houseSideBrokerId;
        this.cooperationId = cooperationId;
    }

    public long getHouseSideBrokerId() {
        return houseSideBrokerId;
    }

    public void setHouseSideBrokerId(long houseSideBrokerId) {
        this.houseSideBrokerId = houseSideBrokerId;
    }

    public long getCooperationId() {
        return cooperationId;
    }

    public void setCooperationId(long cooperationId) {
        this.cooperationId = cooperationId;
    }
}
