/*
 * Read-only label with a name, a long id and the list of BrokerCustomer entries under it; the
 * getter returns that list itself, not a copy.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;
import java.util.List;

public class BrokerCustomerLabel implements Serializable {
    private String labelName;
    private long labelId;
    private List<BrokerCustomer> brokerCustomerV6DTOList;

    public String getLabelName() {
        return labelName;
    }

    public long getLabelId() {
        return labelId;
    }

    public List<BrokerCustomer> getBrokerCustomerV6DTOList() {
        return brokerCustomerV6DTOList;
    }
}
