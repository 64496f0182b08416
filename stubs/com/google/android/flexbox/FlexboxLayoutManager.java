/*
 * Stand-in for FlexboxLayoutManager of com.google.android.flexbox: the registry serves flexbox only at
 * 3.0.0, which is built on androidx, not on the old support RecyclerView this project uses. Lays items
 * out in rows that wrap (the flow of com.library.flowlayout.FlowLayoutManager, a stand-in too), placing
 * each row by justifyContent and each item in its row by alignItems (the values of the real library:
 * FLEX_START 0, FLEX_END 1, CENTER 2, SPACE_BETWEEN 3, SPACE_AROUND 4; for alignItems STRETCH 4 and
 * BASELINE 3 place at the start). Only the row direction with wrapping is laid out.
 */
package com.google.android.flexbox;

import android.content.Context;

import com.library.flowlayout.FlowLayoutManager;

public class FlexboxLayoutManager extends FlowLayoutManager {

    private int flexDirection = 0;
    private int flexWrap = 1;
    private int justifyContent = 0;
    private int alignItems = 4;

    public FlexboxLayoutManager(Context context) {
        super();
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    protected int[] rowSpacing(int freeSpace, int itemCount) {
        switch (justifyContent) {
            case 1:
                return new int[]{freeSpace, 0};
            case 2:
                return new int[]{freeSpace / 2, 0};
            case 3:
                return new int[]{0, itemCount > 1 ? freeSpace / (itemCount - 1) : 0};
            case 4:
                int gap = itemCount > 0 ? freeSpace / itemCount : 0;
                return new int[]{gap / 2, gap};
            default:
                return new int[]{0, 0};
        }
    }

    @Override
    protected int itemTopInRow(int rowHeight, int itemHeight) {
        switch (alignItems) {
            case 1:
                return rowHeight - itemHeight;
            case 2:
                return (rowHeight - itemHeight) / 2;
            default:
                return 0;
        }
    }
}
