/*
 * Wraps a list of OrderBean items and returns that stored list, null if unset.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class OrderListOut implements Serializable {
    private List<OrderBean> items;

    public List<OrderBean> getItems() {
        return items;
    }
}
