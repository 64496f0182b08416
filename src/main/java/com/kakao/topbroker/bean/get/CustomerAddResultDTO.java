/*
 * Carries the three int ids produced by adding a customer: the customer, the demand and the child
 * demand. Each defaults to 0, which cannot be told apart from an id that was never set.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class CustomerAddResultDTO implements Serializable {
    private int customerId;
    private int demandId;
    private int childDemandId;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public int getChildDemandId() {
        return childDemandId;
    }

    public void setChildDemandId(int childDemandId) {
        this.childDemandId = childDemandId;
    }
}
