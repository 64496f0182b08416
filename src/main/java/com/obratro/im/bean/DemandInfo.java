/*
 * Mutable holder for one user demand shown in a conversation area: an id, a transaction type, a
 * short description and a status. Each field is read and written through its own getter and
 * setter, with no checks on the values.
 */
package com.obratro.im.bean;

/**
 * 会话区域用户需求信息
 */
public class DemandInfo {

    /**
     * These are the transactionType codes, 1 for selling and 2 for buying; setTransactionType
     * accepts any int, so it does not restrict the value to these two.
     */
    public static final int DEMAND_TYPE_SELL_HOUSE = 1;
    public static final int DEMAND_TYPE_BUY_HOUSE = 2;

    //需求ID
    private String demandId;
    //需求类型，1 卖房 2买房
    private int transactionType;
    //需求简述
    private String simpleDescribe;
    //需求状态
    private int demandStatus;

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public String getSimpleDescribe() {
        return simpleDescribe;
    }

    public void setSimpleDescribe(String simpleDescribe) {
        this.simpleDescribe = simpleDescribe;
    }

    public int getDemandStatus() {
        return demandStatus;
    }

    public void setDemandStatus(int demandStatus) {
        this.demandStatus = demandStatus;
    }
}
