/*
 * Write-only pair of one customer id and a list of building ids; setBuildingIds keeps the caller's
 * list reference rather than copying it.
 */
package com.kakao.topbroker.bean.post;

import java.io.Serializable;
import java.util.List;

public class RecommendBuildingsToCustomerBean implements Serializable {
    private int customerId;
    private List<Integer> buildingIds;

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setBuildingIds(List<Integer> buildingIds) {
        this.buildingIds = buildingIds;
    }
}
