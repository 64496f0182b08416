/*
 * Wraps a list of ResultApplyItemsBean entries and returns that stored list, null if never set.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class ResultCanApplyCustomerVO implements Serializable {
    private List<ResultApplyItemsBean> items;

    public List<ResultApplyItemsBean> getItems() {
        return items;
    }
}
