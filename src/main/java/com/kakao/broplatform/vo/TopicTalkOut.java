/*
 * Holds one page of TopicTalk entries. Count is set independently of Items, and Items stays null
 * until set.
 */
package com.kakao.broplatform.vo;

import java.util.List;

public class TopicTalkOut {
    private int Count;
    private List<TopicTalk> Items;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public List<TopicTalk> getItems() {
        return Items;
    }

    public void setItems(List<TopicTalk> items) {
        Items = items;
    }
}
