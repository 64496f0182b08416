/*
 * Lays the adapter's views out left to right in a single row and shows only the leading run of
 * children that fits the width. setAdapter swaps which adapter is observed and rebuilds the
 * children, and any later data change rebuilds them again through reload. onMeasure sets
 * shownCount, and onLayout reads it afterwards, so layout depends on the measure pass before it.
 * Every child ends up with MarginLayoutParams because of the layout-param overrides at the end,
 * which is what lets onMeasure and onLayout cast them.
 */
package com.dorvono.dorvono.component.flowlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Shows the views of a ListAdapter side by side in one row; the tags that do not fit in the
 * row are left out.
 */
public class LineTagContainer extends ViewGroup {

    private ListAdapter adapter;
    private DataSetObserver observer;
    /** Number of children, from the first, that fit in the row. */
    private int shownCount;

    public LineTagContainer(Context context) {
        super(context);
    }

    public LineTagContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineTagContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first means the old adapter's changes no longer call reload on this
        // container.
        if (this.adapter != null && observer != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    reload();
                }
            };
            adapter.registerDataSetObserver(observer);
        }
        // Runs even when the new adapter is null, so the old children are removed.
        reload();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    private void reload() {
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView is passed each time, so every reload builds fresh views and
            // reuses none.
            View child = adapter.getView(i, null, this);
            // Params that are not MarginLayoutParams are replaced through checkLayoutParams and
            // generateLayoutParams during addView.
            addView(child, child.getLayoutParams() != null ? child.getLayoutParams()
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width sets no limit, so every child fits. Otherwise the limit is the
        // width inside the padding; for example, a size of 300 with 10 padding on each side gives
        // 280.
        int maxWidth = modeWidth == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : sizeWidth - getPaddingLeft() - getPaddingRight();
        int usedWidth = 0;
        int height = 0;
        boolean full = false;
        shownCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
            // Once one child overflows, full stays true and later narrower children are skipped
            // too, so the shown children are always a prefix. For example, with maxWidth 280 and
            // widths 120, 120, 60 and 30, the third child reaches 300, so shownCount stays 2 and
            // the 30-wide child is hidden as well.
            if (full || usedWidth + w > maxWidth) {
                full = true;
                continue;
            }
            shownCount = i + 1;
            usedWidth += w;
            height = Math.max(height, child.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin);
        }
        // Under AT_MOST the width is the used width plus padding, which stays within the given
        // size because usedWidth never exceeds maxWidth.
        int width = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i >= shownCount) {
                // Children past the prefix get an empty rectangle, so they draw nothing but stay
                // attached for the next measure.
                child.layout(0, 0, 0, 0);
                continue;
            }
            MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + mlp.leftMargin;
            // Every shown child is aligned to the top padding plus its own top margin, and none is
            // centered vertically.
            int ct = getPaddingTop() + mlp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            // The next child starts after this child's right margin, so margins of neighbours add
            // up.
            left = cl + child.getMeasuredWidth() + mlp.rightMargin;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
