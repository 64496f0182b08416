/*
 * Arranges its children left to right and starts a new row when the next child, margins included,
 * would pass the right padding edge. onMeasure and onLayout use the same wrap rule, so measured
 * size and placement agree. setAdapter registers an observer, and each onChanged from the adapter
 * calls reloadData. That method rebuilds every child and routes its clicks to onTagClicked.
 * Selection lives in checkedTags, keyed by child position and kept in step with each child's
 * selected flag.
 */
package com.dorvono.dorvono.component.flowlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its tags out in rows, wrapping to a new row when one is full. The tags are the views of a
 * ListAdapter. In checked mode SINGLE or MULTI a click selects a tag (view.setSelected) and the
 * select listener gets the selected positions; an adapter that is an OnInitSelectedPosition says
 * which tags start selected.
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter adapter;
    private DataSetObserver observer;
    /**
     * This is read on reload and on each click; changing it leaves the current selection as it is.
     */
    private int tagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * This cap applies in MULTI mode only, and the default leaves it effectively unlimited.
     */
    private int maxSelect = Integer.MAX_VALUE;
    /**
     * Maps a position to a checked flag. Entries can be false, so only true values count as
     * selected.
     */
    private final SparseBooleanArray checkedTags = new SparseBooleanArray();
    private OnTagClickListener onTagClickListener;
    private OnTagSelectListener onTagSelectListener;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // With no width limit, every child fits on one row.
        int maxLineWidth = modeWidth == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : sizeWidth - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int resultWidth = 0;
        int resultHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // measureChild takes off the padding but not the margins, so the margins are added by
            // hand below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
            int childHeight = child.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;
            // lineWidth > 0 puts an over-wide child on its own row instead of leaving an empty
            // one. Example: with max 300 and a row at 250, a child of 80 wraps; on an empty row, a
            // child of 400 stays.
            if (lineWidth + childWidth > maxLineWidth && lineWidth > 0) {
                resultWidth = Math.max(lineWidth, resultWidth);
                resultHeight += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed inside the loop, so it is added here.
        resultWidth = Math.max(lineWidth, resultWidth);
        resultHeight += lineHeight;
        resultWidth += getPaddingLeft() + getPaddingRight();
        resultHeight += getPaddingTop() + getPaddingBottom();
        // An EXACTLY spec wins; otherwise the content size plus padding is used as computed.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : resultWidth,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : resultHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge is measured from this view's own left, because child coordinates are
        // relative to it.
        int maxRight = r - l - getPaddingRight();
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // This is the same wrap rule as onMeasure; childLeft > left padding plays the part of
            // lineWidth > 0.
            if (childLeft + mlp.leftMargin + width + mlp.rightMargin > maxRight && childLeft > getPaddingLeft()) {
                childLeft = getPaddingLeft();
                childTop += lineHeight;
                lineHeight = 0;
            }
            int left = childLeft + mlp.leftMargin;
            int top = childTop + mlp.topMargin;
            child.layout(left, top, left + width, top + height);
            childLeft += mlp.leftMargin + width + mlp.rightMargin;
            // Row height includes the vertical margins, so the next row starts below the tallest
            // child's bottom margin.
            lineHeight = Math.max(lineHeight, height + mlp.topMargin + mlp.bottomMargin);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Every LayoutParams path yields MarginLayoutParams, so the casts in onMeasure and
        // onLayout hold.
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
        // addView converts params that fail this check through generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so its changes no longer trigger a reload.
        if (this.adapter != null && observer != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        removeAllViews();
        this.adapter = adapter;
        // A null adapter leaves the layout empty.
        if (adapter != null) {
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    reloadData();
                }
            };
            adapter.registerDataSetObserver(observer);
            reloadData();
        }
    }

    /**
     * Rebuilds the tags from the adapter; the initial selection comes from the adapter when it
     * is an OnInitSelectedPosition. Only a click reports a selection: a listener that redraws the
     * adapter on a selection would otherwise rebuild the tags without end.
     */
    private void reloadData() {
        removeAllViews();
        checkedTags.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each listener captures its own position.
            final int position = i;
            // convertView is always null, so each reload builds new views.
            final View child = adapter.getView(i, null, this);
            addView(child, child.getLayoutParams() != null ? child.getLayoutParams()
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The initial selection applies only in a checked mode; in NONE mode checkedTags stays
            // empty.
            if (adapter instanceof OnInitSelectedPosition && tagCheckMode != FLOW_TAG_CHECKED_NONE) {
                boolean selected = ((OnInitSelectedPosition) adapter).isInitSelected(i);
                // SINGLE mode keeps only the first marked position. Example: if positions 1 and 3
                // are marked, 3 is stored as false.
                if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE && selected && checkedTags.indexOfValue(true) >= 0) {
                    selected = false;
                }
                checkedTags.put(i, selected);
                child.setSelected(selected);
            }
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(child, position);
                }
            });
        }
    }

    private void onTagClicked(View child, int position) {
        // NONE mode only reports the click and changes no selection.
        if (tagCheckMode == FLOW_TAG_CHECKED_NONE) {
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(this, child, position);
            }
            return;
        }
        boolean checked = checkedTags.get(position, false);
        if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            if (!checked) {
                // Every child is cleared before the new one is selected. Clicking the selected tag
                // deselects it, so SINGLE can end with none selected.
                for (int i = 0; i < getChildCount(); i++) {
                    checkedTags.put(i, false);
                    getChildAt(i).setSelected(false);
                }
                checkedTags.put(position, true);
                child.setSelected(true);
            } else {
                checkedTags.put(position, false);
                child.setSelected(false);
            }
        } else {
            // At the cap, a click on an unselected tag is ignored and no listener runs, while
            // deselecting still works. Example: with maxSelect 2 and two selected, a third click
            // returns here.
            if (!checked && getSelectedPositions().size() >= maxSelect) {
                return;
            }
            checkedTags.put(position, !checked);
            child.setSelected(!checked);
        }
        // Both listeners see the new state, the click listener first.
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(this, child, position);
        }
        if (onTagSelectListener != null) {
            onTagSelectListener.onTagSelect(this, getSelectedPositions());
        }
    }

    public List<Integer> getSelectedPositions() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < checkedTags.size(); i++) {
            if (checkedTags.valueAt(i)) {
                list.add(checkedTags.keyAt(i));
            }
        }
        // SparseBooleanArray already keeps its keys ascending, and the sort keeps that order.
        java.util.Collections.sort(list);
        return list;
    }

    /**
     * The select listener is not told of this clearing.
     */
    public void clearAllSelection() {
        checkedTags.clear();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    public int getTagCheckMode() {
        return tagCheckMode;
    }

    /**
     * FLOW_TAG_CHECKED_NONE (0), FLOW_TAG_CHECKED_SINGLE (1) or FLOW_TAG_CHECKED_MULTI (2).
     */
    public void setTagCheckedMode(int tagMode) {
        // Nothing reloads here, so the new mode affects the next click and the next reload.
        this.tagCheckMode = tagMode;
    }

    /**
     * Most tags that can be selected at once in MULTI mode.
     */
    public void setMaxSelect(int maxSelect) {
        // The cap takes effect on the next click; selections already above it stay.
        this.maxSelect = maxSelect;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.onTagSelectListener = onTagSelectListener;
    }
}
