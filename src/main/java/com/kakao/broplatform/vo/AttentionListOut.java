/*
 * Pairs a count with a list of BrokerInfo items; the count is stored on its own and is never taken
 * from the list size.
 */
package com.kakao.broplatform.vo;

import java.util.List;

public class AttentionListOut {

    private int Count;

    private List<BrokerInfo> Items;

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public List<BrokerInfo> getItems() {
        return Items;
    }

    public void setItems(List<BrokerInfo> Items) {
        this.Items = Items;
    }


}
