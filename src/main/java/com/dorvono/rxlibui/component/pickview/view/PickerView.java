/*
 * Wraps LoopView so that each row stands for a PickerItem. setData keeps the items in a list
 * parallel to the texts it hands to LoopView, and the index the wheel settles on is looked up in
 * that list for the listener.
 */
package com.dorvono.rxlibui.component.pickview.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvono.rxlibui.component.pickview.timepick.LoopScrollListener;
import com.dorvono.rxlibui.component.pickview.timepick.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of PickerItems (their texts shown); the listener gets the index and item it settles on.
 */
public class PickerView extends LoopView {

    public interface OnPickedListener {
        void onPicked(int index, PickerItem item);
    }

    private final List<PickerItem> data = new ArrayList<>();
    private OnPickedListener onPickedListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLoopListener(new LoopScrollListener() {
            @Override
            public void onScroll(int index) {
                // Skipped when no listener is set or when the index has no entry in data.
                if (onPickedListener != null && index >= 0 && index < data.size()) {
                    onPickedListener.onPicked(index, data.get(index));
                }
            }
        });
    }

    public void setData(List<? extends PickerItem> items) {
        data.clear();
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (PickerItem item : items) {
                data.add(item);
                // A null item is kept and shown as an empty row, so indexes in data and in the
                // wheel stay aligned.
                texts.add(item == null ? "" : item.getText());
            }
        }
        setDataList(texts);
    }

    /**
     * Selects the item without telling the listener.
     */
    public void setSelected(int position) {
        setInitPosition(position);
    }

    public PickerItem getSelectedPickerItem() {
        int index = getSelectedItem();
        // Null when there are no items.
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    public void setOnPickedListener(OnPickedListener listener) {
        this.onPickedListener = listener;
    }
}
