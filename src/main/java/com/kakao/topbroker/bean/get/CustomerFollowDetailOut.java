/*
 * Wraps a list of CustomerFollowDetailBean items. The list is null until filled and has no setter.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class CustomerFollowDetailOut implements Serializable {
    private List<CustomerFollowDetailBean> items;

    public List<CustomerFollowDetailBean> getItems() {
        return items;
    }
}
