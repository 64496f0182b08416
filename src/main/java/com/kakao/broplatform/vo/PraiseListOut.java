/*
 * Carries one result of brokers who gave praise. Nothing here keeps Count equal to Items.size(),
 * and Items stays null until set.
 */
package com.kakao.broplatform.vo;

import java.util.List;

public class PraiseListOut {
    private int Count;//获取点赞的经纪人数量
    private List<BrokerInfo> Items;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public List<BrokerInfo> getItems() {
        return Items;
    }

    public void setItems(List<BrokerInfo> items) {
        Items = items;
    }
}
