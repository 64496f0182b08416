/*
 * Holds one page of topic messages. Count is set apart from Items.size(), and Items is null until
 * set.
 */
package com.kakao.broplatform.vo;

import java.util.List;

public class TopicMsgOut {
    private int Count;
    private List<TopicMsg> Items;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public List<TopicMsg> getItems() {
        return Items;
    }

    public void setItems(List<TopicMsg> items) {
        Items = items;
    }
}
