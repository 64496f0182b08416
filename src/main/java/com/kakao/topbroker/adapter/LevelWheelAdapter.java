package com.kakao.topbroker.adapter;

import com.telnono.main.baseplatform.view.wheel.WheelAdapter;

import java.util.List;

/**
 * Wheel adapter that shows each item's toString.
 */
public class LevelWheelAdapter<T> implements WheelAdapter {
    /**
     * 默认长度
     */
    public static final int DEFAULT_LENGTH = 1;

    // items
    private List<T> items;
    // length
    private int length;

    /**
     * Constructor 构造函数
     *
     * @param items  the items 数据源
     * @param length the max items length 最大长度
     */
    public LevelWheelAdapter(List<T> items, int length) {
        this.items = items;
        this.length = length;
    }

    /**
     * Constructor 构造函数
     * Default length is 默认长度
     *
     * @param items the items 数据源
     */
    public LevelWheelAdapter(List<T> items) {
        this(items, DEFAULT_LENGTH);
    }

    @Override
    public String getItem(int index) {
        // An index outside the list returns null instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index).toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int getMaximumLength() {
        // Returns the configured length whatever the items hold. It defaults to 1.
        return length;
    }

}
