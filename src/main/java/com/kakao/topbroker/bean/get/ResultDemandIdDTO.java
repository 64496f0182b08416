/*
 * Mutable holder pairing a demand id with a child id, a demand type and a customer center id. Each
 * is read and written only through its getter and setter, with no checks.
 */
package com.kakao.topbroker.bean.get;

public class ResultDemandIdDTO {
    private int demandId;
    private int childId;
    /**
     * Kept as a String here, unlike the int demandType in TopsCustomerDetailBean.
     */
    private String demandType;
    private int customerCenterId;

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public int getChildId() {
        return childId;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public String getDemandType() {
        return demandType;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public int getCustomerCenterId() {
        return customerCenterId;
    }

    public void setCustomerCenterId(int customerCenterId) {
        this.customerCenterId = customerCenterId;
    }
}
