/*
 * Supplies a list of strings to a wheel view through WheelAdapter, returning items by index and
 * the count as the list size.
 */
package com.kakao.topbroker.adapter;

import com.telnono.main.baseplatform.view.wheel.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The simple Array wheel adapter
 * 
 */
public class HourAdapter  implements WheelAdapter {
    
    // items
    private List<String> items = new ArrayList<String>();
    // length
    private int length;
    public static final int DEFAULT_LENGTH = -1;
    

    
    /**
     * Constructor
     * 
     * @param items
     *            the items
     */
    public HourAdapter(List<String> items) {
        // Keeps the caller's list itself, so later changes to that list show up in the wheel, and
        // a null list makes getItemsCount throw.
        this.items = items;
    }


    @Override
    public String getItem(int index) {
        // Out-of-range indexes, including negatives, return null rather than throwing.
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
       return length;
    }


}
