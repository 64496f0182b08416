/*
 * Puts a ListView in a FrameLayout and floats a copy of the current group's header on top of it.
 * AdapterWrapper packs each row from the StickyListHeadersAdapter into a WrapperView and adds the
 * group header above a row only when that row starts a new group. On every scroll, the internal
 * listener recomputes the first and last visible flags, calls updateHeader, and then passes the
 * event on to any listener set through setOnScrollListener. clearHeader drops the floating header
 * state when the adapter or its data changes or when stickiness is turned off. The next scroll
 * then rebuilds it.
 */
package com.kakao.finance.view.stickylistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

/**
 * 带分组标题的列表：每组第一行上方显示该组的标题（StickyListHeadersAdapter.getHeaderView，
 * 组由 getHeaderId 区分），滚动时当前组的标题停在列表顶部，下一组的标题到达时把它推上去。
 * 滚到最后一行 / 回到第一行并停下时回调 OnLastItemVisibleListener / OnFirstItemVisibleListener。
 * addHeaderView / addFooterView 与 setOnItemClickListener 的位置与 ListView 相同（含头部）。
 */
public class StickyListHeadersListView extends FrameLayout {

    /**
     * 滚到最后一行的回调
     */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * 回到第一行的回调
     */
    public interface OnFirstItemVisibleListener {
        void onFirstItemVisible();
    }

    private WrapperViewList mList;
    private StickyListHeadersAdapter mAdapter;
    private AdapterWrapper mAdapterWrapper;
    private boolean mAreHeadersSticky = true;

    private View mHeader;
    /**
     * Null means no floating header is shown. Otherwise it holds the header id of the group that
     * the floating header belongs to.
     */
    private Long mHeaderId;
    private Integer mHeaderPosition;

    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private OnFirstItemVisibleListener mOnFirstItemVisibleListener;
    private AbsListView.OnScrollListener mOnScrollListenerDelegate;
    /**
     * Written in onScroll and read on the next idle scroll state, so the first and last item
     * callbacks fire only once scrolling stops.
     */
    private boolean mLastItemVisible;
    private boolean mFirstItemVisible;

    /**
     * Any data change drops the floating header, so the next updateHeader rebuilds it from the new
     * data rather than keep a view for an old group id.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            clearHeader();
        }

        @Override
        public void onInvalidated() {
            clearHeader();
        }
    };

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new WrapperViewList(context);
        // This internal listener is installed once. setOnScrollListener only stores a delegate
        // that it forwards to.
        mList.setOnScrollListener(new WrapperListScrollListener());
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WrapperViewList getWrappedList() {
        return mList;
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        // Setting the same adapter again does nothing while a wrapper for it exists.
        if (mAdapter == adapter && mAdapterWrapper != null) {
            return;
        }
        if (mAdapterWrapper != null) {
            // Both this view's observer and the wrapper's own observer are removed from the old
            // adapter, so it no longer drives this list.
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
            mAdapterWrapper.detach();
        }
        mAdapter = adapter;
        clearHeader();
        if (adapter == null) {
            mAdapterWrapper = null;
            mList.setAdapter(null);
            return;
        }
        mAdapter.registerDataSetObserver(mDataSetObserver);
        // The wrapper implements SectionIndexer only when the adapter does, so the list sees the
        // adapter's sections.
        mAdapterWrapper = adapter instanceof SectionIndexer
                ? new SectionIndexerAdapterWrapper(adapter) : new AdapterWrapper(adapter);
        mList.setAdapter(mAdapterWrapper);
    }

    public StickyListHeadersAdapter getAdapter() {
        return mAdapter;
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        mAreHeadersSticky = areHeadersSticky;
        // Turning stickiness off removes the floating header. Turning it on rebuilds the header at
        // once from the current first visible row.
        if (!areHeadersSticky) {
            clearHeader();
        } else {
            updateHeader(mList.getFirstVisiblePosition());
        }
    }

    public boolean areHeadersSticky() {
        return mAreHeadersSticky;
    }

    public void addHeaderView(View v) {
        mList.addHeaderView(v);
    }

    public void addFooterView(View v) {
        mList.addFooterView(v);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Stored as a delegate and called after the internal scroll handling, not in place of it.
        mOnScrollListenerDelegate = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public void setOnFirstItemVisibleListener(OnFirstItemVisibleListener listener) {
        mOnFirstItemVisibleListener = listener;
    }

    public int getHeaderViewsCount() {
        return mList.getHeaderViewsCount();
    }

    private void clearHeader() {
        if (mHeader != null) {
            removeView(mHeader);
            mHeader = null;
            mHeaderId = null;
            mHeaderPosition = null;
        }
    }

    /**
     * 按第一个可见行更新停在顶部的标题
     */
    private void updateHeader(int firstVisiblePosition) {
        if (mAdapter == null || !mAreHeadersSticky) {
            return;
        }
        int adapterCount = mAdapter.getCount();
        // Converts a list position to an adapter row by subtracting the list's header views. For
        // example, with two header views, list position 2 is adapter row 0.
        int position = firstVisiblePosition - mList.getHeaderViewsCount();
        // There is no floating header when the adapter is empty, when a header or footer view is
        // first visible, or when row 0 still starts at or below the list top, because that row's
        // own header is then in place.
        if (adapterCount == 0 || position < 0 || position >= adapterCount
                || (position == 0 && mList.getChildCount() > 0 && mList.getChildAt(0).getTop() >= 0)) {
            // 头部可见，或第一组的标题正好在原处：不需要停在顶部的标题
            clearHeader();
            return;
        }

        // The header view is fetched again only when the group id changes. The old floating header
        // is passed in so the adapter can reuse it.
        long headerId = mAdapter.getHeaderId(position);
        if (mHeaderId == null || mHeaderId != headerId) {
            mHeaderPosition = position;
            View header = mAdapter.getHeaderView(position, mHeader, this);
            // When the adapter returns a different view, it replaces the old one. It is added
            // after the list, so it draws on top of it. Making it clickable lets it take touches
            // instead of the rows under it.
            if (mHeader != header) {
                if (mHeader != null) {
                    removeView(mHeader);
                }
                mHeader = header;
                addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                mHeader.setClickable(true);
            }
            mHeaderId = headerId;
        }

        // 下一组的标题到达时把当前标题推上去
        int offset = 0;
        // Looks only at the first row below the top that carries its own header. If that row's top
        // is inside the floating header's height, the floating header is shifted up by the
        // overlap. For example, with a 60px header and the next group's row at top 40, the offset
        // is -20. A header not yet measured has height 0 and gets no shift.
        int headerHeight = mHeader.getMeasuredHeight();
        for (int i = 0; i < mList.getChildCount(); i++) {
            View child = mList.getChildAt(i);
            if (child instanceof WrapperView && ((WrapperView) child).hasHeader() && child.getTop() > 0) {
                if (headerHeight > 0 && child.getTop() < headerHeight) {
                    offset = child.getTop() - headerHeight;
                }
                break;
            }
        }
        mHeader.setTranslationY(offset);
    }

    private class WrapperListScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // When the list is idle, the last item callback takes precedence. If a short list
            // shows both its first and last rows, only onLastItemVisible fires.
            if (scrollState == SCROLL_STATE_IDLE) {
                if (mLastItemVisible && mOnLastItemVisibleListener != null) {
                    mOnLastItemVisibleListener.onLastItemVisible();
                } else if (mFirstItemVisible && mOnFirstItemVisibleListener != null) {
                    mOnFirstItemVisibleListener.onFirstItemVisible();
                }
            }
            if (mOnScrollListenerDelegate != null) {
                mOnScrollListenerDelegate.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // For example, with first 5, 6 visible rows and 11 in total, 5 + 6 >= 11, so the last
            // row is visible.
            mLastItemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount);
            // The first row counts as visible only when its top is at or below the list's top
            // padding, meaning the list is fully scrolled up.
            mFirstItemVisible = totalItemCount > 0 && firstVisibleItem == 0
                    && view.getChildCount() > 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
            // The floating header is updated before the delegate sees the scroll.
            updateHeader(firstVisibleItem);
            if (mOnScrollListenerDelegate != null) {
                mOnScrollListenerDelegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    /**
     * 一行：需要时上面是该组的标题，下面是内容
     */
    static class WrapperView extends LinearLayout {
        private View header;
        private View item;

        WrapperView(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        boolean hasHeader() {
            return header != null;
        }

        View getHeader() {
            return header;
        }

        View getItem() {
            return item;
        }

        /**
         * When the item changes, all children are removed and the header is reset to null, so the
         * header step below adds it again. A view is taken from any other parent before it is
         * added here, since a view can have only one parent.
         */
        void update(View item, View header) {
            if (this.item != item) {
                removeAllViews();
                this.header = null;
                this.item = item;
                ViewGroup parent = (ViewGroup) item.getParent();
                if (parent != null && parent != this) {
                    parent.removeView(item);
                }
            }
            if (this.header != header) {
                if (this.header != null) {
                    removeView(this.header);
                }
                this.header = header;
                if (header != null) {
                    ViewGroup parent = (ViewGroup) header.getParent();
                    if (parent != null && parent != this) {
                        parent.removeView(header);
                    }
                    // Inserting at index 0 keeps the header above the item in this vertical
                    // layout.
                    addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            }
            // The item is added last, so it sits below any header.
            if (item.getParent() != this) {
                addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * 把 StickyListHeadersAdapter 的行包进 WrapperView，组的第一行带上标题
     */
    private class AdapterWrapper extends BaseAdapter {
        final StickyListHeadersAdapter delegate;
        /**
         * Passes the delegate's data changes on to the list through this adapter's own notify
         * methods.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        AdapterWrapper(StickyListHeadersAdapter delegate) {
            this.delegate = delegate;
            delegate.registerDataSetObserver(observer);
        }

        void detach() {
            delegate.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return delegate.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return delegate.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate.isEnabled(position);
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return delegate.getItemViewType(position);
        }

        private boolean previousPositionHasSameHeader(int position) {
            // Row 0 always starts a group. For example, with header ids 1, 1, 2, rows 0 and 2 get
            // headers and row 1 does not.
            return position != 0 && delegate.getHeaderId(position) == delegate.getHeaderId(position - 1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled WrapperView is reused, and its old item and header are given to the
            // delegate as convert views.
            WrapperView wv = convertView instanceof WrapperView ? (WrapperView) convertView : new WrapperView(getContext());
            View item = delegate.getView(position, wv.getItem(), wv);
            View header = null;
            if (!previousPositionHasSameHeader(position)) {
                // The header view is requested only for the first row of a group. Other rows pass
                // null, and update then removes any header that was left from the row's earlier
                // use.
                header = delegate.getHeaderView(position, wv.getHeader(), wv);
            }
            wv.update(item, header);
            return wv;
        }
    }

    private class SectionIndexerAdapterWrapper extends AdapterWrapper implements SectionIndexer {

        SectionIndexerAdapterWrapper(StickyListHeadersAdapter delegate) {
            super(delegate);
        }

        @Override
        public Object[] getSections() {
            // This wrapper is built only for adapters that implement SectionIndexer, as checked in
            // setAdapter.
            return ((SectionIndexer) delegate).getSections();
        }

        @Override
        public int getPositionForSection(int section) {
            return ((SectionIndexer) delegate).getPositionForSection(section);
        }

        @Override
        public int getSectionForPosition(int position) {
            return ((SectionIndexer) delegate).getSectionForPosition(position);
        }
    }

}
