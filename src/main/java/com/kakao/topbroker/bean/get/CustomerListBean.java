/*
 * Wraps the customer list as dataList of CustomerListItemBean. It is null until filled and has no
 * setter.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class CustomerListBean implements Serializable {
    private List<CustomerListItemBean> dataList;

    public List<CustomerListItemBean> getDataList() {
        return dataList;
    }
}
