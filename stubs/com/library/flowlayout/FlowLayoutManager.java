/*
 * Stand-in for FlowLayoutManager of com.library.flowlayout, which no registry serves here: a
 * RecyclerView.LayoutManager that sets the items left to right in rows, starting a new row when the
 * next item does not fit the width, and scrolls the rows vertically. Meant for short lists (tags,
 * history): every item is laid out.
 */
package com.library.flowlayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private int scrollOffset;
    private int contentHeight;

    public FlowLayoutManager() {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /** Where a row's first item starts and the extra gap between items: [start, gap]. */
    protected int[] rowSpacing(int freeSpace, int itemCount) {
        return new int[]{0, 0};
    }

    /** How far below the row's top an item of the given height sits. */
    protected int itemTopInRow(int rowHeight, int itemHeight) {
        return 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0) {
            scrollOffset = 0;
            contentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            width = Integer.MAX_VALUE;
        }
        List<View> row = new ArrayList<View>();
        List<int[]> sizes = new ArrayList<int[]>();
        int rowWidth = 0;
        int rowHeight = 0;
        int y = 0;
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (!row.isEmpty() && rowWidth + w > width) {
                layoutRow(row, sizes, left, top + y, width, rowWidth, rowHeight);
                y += rowHeight;
                row.clear();
                sizes.clear();
                rowWidth = 0;
                rowHeight = 0;
            }
            row.add(view);
            sizes.add(new int[]{w, h});
            rowWidth += w;
            rowHeight = Math.max(rowHeight, h);
        }
        layoutRow(row, sizes, left, top + y, width, rowWidth, rowHeight);
        contentHeight = y + rowHeight;
        int newOffset = clampOffset(scrollOffset);
        offsetChildrenVertical(-newOffset);
        scrollOffset = newOffset;
    }

    private void layoutRow(List<View> row, List<int[]> sizes, int left, int top, int width, int rowWidth,
                           int rowHeight) {
        int free = width == Integer.MAX_VALUE ? 0 : Math.max(width - rowWidth, 0);
        int[] spacing = rowSpacing(free, row.size());
        int x = left + spacing[0];
        for (int i = 0; i < row.size(); i++) {
            int[] size = sizes.get(i);
            int itemTop = top + itemTopInRow(rowHeight, size[1]);
            layoutDecoratedWithMargins(row.get(i), x, itemTop, x + size[0], itemTop + size[1]);
            x += size[0] + spacing[1];
        }
    }

    private int clampOffset(int offset) {
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        int max = Math.max(contentHeight - visible, 0);
        return Math.max(0, Math.min(offset, max));
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int newOffset = clampOffset(scrollOffset + dy);
        int delta = newOffset - scrollOffset;
        scrollOffset = newOffset;
        offsetChildrenVertical(-delta);
        return delta;
    }
}
