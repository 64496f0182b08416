/*
 * Pairs a numeric demand id with a demand type code; KberUserStatusChat scans lists of these by
 * type code to find the sell, buy or rent demand.
 */
package com.obratro.im.bean;

public class DemandListBean {

    private int demandId;
    //需求类型：1-卖房；2-买房；3-租房
    private int demandType;

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }
}
