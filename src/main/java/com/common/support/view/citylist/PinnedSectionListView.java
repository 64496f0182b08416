/*
 * Draws a copy of the current section title over the top of the list. After the list draws its
 * rows, dispatchDraw calls updatePinnedView. That method searches back from the first visible data
 * position to the nearest row whose view type the adapter marks as pinned. It then obtains and
 * measures a view for that row, and computes a negative offset when the next pinned row comes
 * close enough to push it up. The three fields carry that view, its position and the offset from
 * one draw to the next.
 */
package com.common.support.view.citylist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题吸顶的 ListView：适配器声明哪些类型的条目是分组标题，
 * 当前第一个可见条目所在分组的标题画在列表顶部，下一个标题上来时把它顶出去。
 */
public class PinnedSectionListView extends ListView {

    /**
     * 声明哪些条目类型是分组标题
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Title view drawn over the rows; null whenever nothing is pinned, and dispatchDraw checks for
     * that before drawing.
     */
    private View pinnedView;
    /**
     * Data position of the pinned title, with header views not counted, or -1 when none; it also
     * decides whether the old view may serve as convertView.
     */
    private int pinnedPosition = -1;
    /**
     * Zero or negative: how far the next title has pushed the pinned one above the top padding.
     */
    private int pinnedOffset;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only an adapter that implements PinnedSectionListAdapter can pin rows; any other adapter
     * pins nothing.
     */
    private boolean isPinned(ListAdapter adapter, int position) {
        return adapter instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    /**
     * 找出第一个可见条目所属分组的标题，算出它被下一个标题顶上去的距离
     */
    private void updatePinnedView() {
        ListAdapter adapter = getAdapter();
        // Unwrapping the header wrapper lets positions count from the first data row, which
        // matches subtracting getHeaderViewsCount below.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (adapter == null || adapter.getCount() == 0 || getChildCount() == 0 || first < 0) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        int section = -1;
        // The start is clamped to the last item in case first runs past the count. Walking
        // backwards makes the nearest title at or above the first visible row win.
        for (int i = Math.min(first, adapter.getCount() - 1); i >= 0; i--) {
            if (isPinned(adapter, i)) {
                section = i;
                break;
            }
        }
        // A section title already at the very top needs no copy.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            // The previous view is passed as convertView only when its view type equals the new
            // title's type.
            pinnedView = adapter.getView(section, pinnedPosition >= 0 && adapter.getItemViewType(pinnedPosition)
                    == adapter.getItemViewType(section) ? pinnedView : null, this);
            pinnedPosition = section;
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        // The width is fixed to the list's content width, and an unspecified height lets the title
        // take its natural height.
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedView.measure(widthSpec, heightSpec);
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());

        pinnedOffset = 0;
        int height = pinnedView.getMeasuredHeight();
        // The loop starts at child 1 because child 0 is the first visible row. Example: title
        // height 40 and the next title's top 25 below the padding give offset 25 - 40 = -15.
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position >= adapter.getCount()) {
                break;
            }
            if (isPinned(adapter, position)) {
                int top = getChildAt(i).getTop() - getPaddingTop();
                if (top < height) {
                    pinnedOffset = top - height;
                }
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The title is drawn after the rows so it covers them, and it is recomputed on every draw,
        // so scrolling moves it.
        super.dispatchDraw(canvas);
        updatePinnedView();
        if (pinnedView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }
}
