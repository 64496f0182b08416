/*
 * Lays out every adapter item side by side in one row, shifted left by scrollOffset. Drags from
 * the GestureDetector change scrollOffset in scrollBy and request a layout; onLayout then drops
 * all children and rebuilds them from the adapter, measuring each and summing contentWidth, which
 * the next scrollBy uses as its bound. Adapter changes arrive through the registered
 * DataSetObserver. Views are not recycled: each layout asks the adapter for a new view for every
 * item.
 */
package com.kakao.broplatform.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out in one row (the heads of the brokers who praised a post). The row scrolls
 * sideways with a finger; a tap on an item goes to the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels scrolled to the left, kept within 0 and contentWidth minus the view width.
     */
    private int scrollOffset;
    /**
     * Padding plus every item's width, set by the latest onLayout; it is 0 before the first
     * layout, so scrolling stays at 0 until then.
     */
    private int contentWidth;
    private GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // Invalidated data also sends the row back to its start.
            scrollOffset = 0;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report the scroll and tap
                // events of the same gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the old x minus the new x, so dragging the finger left gives a
                // positive value and brings later items into view.
                scrollBy((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onLayout adds all items in adapter order, so a child's index equals its adapter
                // position; only the x of the tap is tested.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = i;
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void scrollBy(int dx) {
        // Example: content 500 and view 320 give max 180, so offset 170 plus 30 stops at 180; a
        // row narrower than the view never scrolls.
        int max = Math.max(0, contentWidth - getWidth());
        scrollOffset = Math.max(0, Math.min(max, scrollOffset + dx));
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        scrollOffset = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // no selection in this row
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only a height that is not fixed is worked out, from the first item alone, so taller
        // later items are cut off.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            View child = adapter.getView(0, null, this);
            measureItem(child);
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    private void measureItem(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Items without layout params get wrap-content ones, so measureItem and
            // addViewInLayout always have params.
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            child.setLayoutParams(params);
        }
        // Positive sizes are measured exactly; wrap-content and match-parent, being negative
        // constants, are measured unbounded.
        int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout starts from an empty row, since the children are rebuilt below.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int x = getPaddingLeft() - scrollOffset;
        int y = getPaddingTop();
        contentWidth = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            measureItem(child);
            // addViewInLayout adds the child without asking for another layout while this one
            // runs.
            addViewInLayout(child, -1, child.getLayoutParams(), true);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            contentWidth += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first, then the detector always sees it too, so drags that start
        // over an item still scroll the row.
        boolean handled = super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev) || handled;
    }
}
