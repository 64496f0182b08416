/*
 * Write-only request naming a label and the customer ids to put under it. labelId is an Integer,
 * so unlike an int it can stay null when not set.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;
import java.util.List;

public class BrokerLabelPost implements Serializable {
    private Integer labelId;
    private String labelName;
    private List<Long> customerIds;

    public void setLabelId(Integer labelId) {
        this.labelId = labelId;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setCustomerIds(List<Long> customerIds) {
        this.customerIds = customerIds;
    }
}
