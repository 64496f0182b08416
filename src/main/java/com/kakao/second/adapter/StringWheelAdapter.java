/*
 * Backs a wheel picker with a list of strings, answering count and item lookups straight from that
 * list. A null list acts as empty: count 0 and every lookup null.
 */
package com.kakao.second.adapter;

import com.telnono.main.baseplatform.view.wheel.WheelAdapter;

import java.util.List;

/**
 * 滚轮的文字项：一个字符串列表（保留引用，之后对列表的修改会反映到滚轮上）
 */
public class StringWheelAdapter implements WheelAdapter {

    private List<String> items;

    public StringWheelAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 越界时为 null
     */
    @Override
    public String getItem(int index) {
        // For a list of 3, indexes 0 to 2 return items, while -1 and 3 return null.
        if (items != null && index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    /**
     * 不限最大长度
     */
    @Override
    public int getMaximumLength() {
        return -1;
    }
}
