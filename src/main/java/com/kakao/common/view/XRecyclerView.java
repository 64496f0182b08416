/*
 * Wraps the caller's adapter so that list position 0 is a pull-to-refresh header and the last
 * position is a load-more footer, with every data position shifted by one. Touch handling feeds
 * vertical finger movement into the header while it is attached, and a release can trigger
 * onRefresh. When scrolling settles with the footer reached and the list longer than the screen,
 * onLoadMore fires once. Further loads stay blocked until loadMoreComplete or setNoMore clears
 * isLoadingData. refreshComplete also resets the no-more state, so a refresh lets loading more
 * start again.
 */
package com.kakao.common.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.common.xRecycleView.ArrowRefreshHeader;
import com.kakao.common.xRecycleView.LoadingMoreFooter;

/**
 * 带下拉刷新头和加载更多尾的 RecyclerView：列表在顶部时下拉出刷新头，松手超过高度即刷新；
 * 滚到底部时加载更多。结果由 refreshComplete / loadMoreComplete 告知。
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * These are compared against viewType in onCreateViewHolder, so a wrapped adapter that returns
     * -5 or -3 would get the header or footer view instead of its own.
     */
    private static final int TYPE_REFRESH_HEADER = -5;
    private static final int TYPE_FOOTER = -3;
    /**
     * Finger travel is divided by this before it reaches the header: a 30 px drag moves the header
     * by 10 px.
     */
    private static final float DRAG_RATE = 3;

    private ArrowRefreshHeader mRefreshHeader;
    private LoadingMoreFooter mFootView;
    private WrapAdapter mWrapAdapter;
    private Adapter mAdapter;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * Set when onLoadMore is fired and cleared by loadMoreComplete or setNoMore; while it is true,
     * onScrollStateChanged starts no further load.
     */
    private boolean isLoadingData = false;
    /**
     * Blocks onLoadMore while true; refreshComplete sets it back to false.
     */
    private boolean isNoMore = false;
    /**
     * -1 marks that no earlier Y is known; onTouchEvent seeds it from the next event and resets it
     * on any action other than DOWN or MOVE.
     */
    private float mLastY = -1;
    private LoadingListener mLoadingListener;

    /**
     * Forwards changes from the wrapped adapter to the wrapper, adding one to each position for
     * the header; an insert at data position 0 becomes an insert at wrapper position 1.
     */
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition + 1, toPosition + 1);
        }
    };

    public XRecyclerView(Context context) {
        super(context);
        init();
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The header and footer are created once and reused by every WrapAdapter this view builds;
        // the footer starts GONE.
        mRefreshHeader = new ArrowRefreshHeader(getContext());
        mFootView = new LoadingMoreFooter(getContext());
        mFootView.setVisibility(GONE);
    }

    public ArrowRefreshHeader getmRefreshHeader() {
        return mRefreshHeader;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Disabling passes state 1 to the footer but leaves its visibility alone;
        // setLoadingMoreGone also hides it.
        if (!enabled) {
            mFootView.setState(1);
        }
    }

    /**
     * 不加载更多，尾部不显示
     */
    public void setLoadingMoreGone() {
        setLoadingMoreEnabled(false);
        mFootView.setVisibility(GONE);
    }

    public void setRefreshProgressStyle(int style) {
        mRefreshHeader.setProgressStyle(style);
    }

    public void setLoadingMoreProgressStyle(int style) {
        mFootView.setProgressStyle(style);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * 刷新结束，收起刷新头
     */
    public void refreshComplete() {
        mRefreshHeader.completeRefresh();
        // Clearing no-more here means that a pull refresh lets load-more fire again and resets the
        // footer state.
        setNoMore(false);
    }

    /**
     * 加载更多结束
     */
    public void loadMoreComplete() {
        isLoadingData = false;
        // The footer state follows isNoMore: 2 after no more data was reported, otherwise 1.
        mFootView.setState(isNoMore ? 2 : 1);
    }

    /**
     * 没有更多数据时尾部显示“没有更多”，不再加载
     */
    public void setNoMore(boolean noMore) {
        // This also releases a pending load, so a caller may report the end of data instead of
        // calling loadMoreComplete.
        isLoadingData = false;
        isNoMore = noMore;
        mFootView.setState(noMore ? 2 : 1);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detach the observer from the previous adapter so that its later changes no longer reach
        // the new wrapper.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapter = adapter;
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        // Registered after the wrapper exists because the observer forwards to mWrapAdapter.
        adapter.registerAdapterDataObserver(mDataObserver);
    }

    @Override
    public Adapter getAdapter() {
        // Returns the caller's adapter, not the wrapper, so its item count excludes the header and
        // footer rows.
        return mAdapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layout;
            // The header and the footer take a whole row.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 3 spans and 4 data items the wrapper count is 6: positions 0 and 5 get
                    // span 3 and positions 1 to 4 get 1 each. The null check covers a layout
                    // manager that is set before setAdapter.
                    return mWrapAdapter != null && (mWrapAdapter.isHeader(position) || mWrapAdapter.isFooter(position))
                            ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a scroll that has come to rest can start a load, and only when a listener exists,
        // no load is pending and loading more is enabled.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || !loadingMoreEnabled) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int lastVisible;
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Staggered grids report one last visible position per span; the largest of them is
            // used.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisible = positions[0];
            for (int position : positions) {
                lastVisible = Math.max(lastVisible, position);
            }
        } else {
            // Any other layout manager never triggers onLoadMore.
            return;
        }
        // With 10 data items the wrapper holds 12 rows, so the last visible position must reach
        // 11, the footer. itemCount > childCount requires the list to be longer than what is laid
        // out, and no load starts while the header is at or past REFRESHING.
        if (layoutManager.getChildCount() > 0 && lastVisible >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount() && !isNoMore
                && mRefreshHeader.getState() < ArrowRefreshHeader.REFRESHING) {
            // Set before the listener is called, so a scroll that settles again during the
            // callback cannot fire a second load.
            isLoadingData = true;
            mFootView.setState(0);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the last Y when no DOWN was seen, so the first MOVE gives a delta of zero instead
        // of a jump measured from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (isOnTop() && pullRefreshEnabled) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisiableHeight() > 0 && mRefreshHeader.getState() < ArrowRefreshHeader.REFRESHING) {
                        // While the header is pulled open and not yet refreshing, the move is not
                        // passed to RecyclerView, so the list does not scroll along with the pull.
                        return false;
                    }
                }
                break;
            // UP, CANCEL and any other action end the gesture: the last Y is cleared and the
            // header is released.
            default:
                mLastY = -1;
                if (isOnTop() && pullRefreshEnabled) {
                    // onRefresh is called only when onRelease returns true and a listener is set.
                    if (mRefreshHeader.onRelease() && mLoadingListener != null) {
                        mLoadingListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnTop() {
        // The header view has a parent only while it is attached to this list, which is taken to
        // mean that the list is at its top.
        return mRefreshHeader.getParent() != null;
    }

    /**
     * Adds a header row at 0 and a footer row at the end around the wrapped adapter; data position
     * p sits at wrapper position p + 1.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        boolean isHeader(int position) {
            return position == 0;
        }

        boolean isFooter(int position) {
            // With an empty wrapped adapter the count is 2, so position 1 is the footer and there
            // is no data row.
            return position == getItemCount() - 1;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // The holders reuse the single header or footer view instance held by the outer
                // view.
                return new SimpleViewHolder(mRefreshHeader);
            } else if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mFootView);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isHeader(position) || isFooter(position)) {
                return;
            }
            // Shift back by one to get the wrapped adapter's own position.
            adapter.onBindViewHolder(holder, position - 1);
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                return TYPE_REFRESH_HEADER;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            if (isHeader(position) || isFooter(position)) {
                return NO_ID;
            }
            return adapter.getItemId(position - 1);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            int position = holder.getLayoutPosition();
            // In a staggered grid the header and footer are made full-span when attached, because
            // StaggeredGridLayoutManager has no span-size lookup.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams && (isHeader(position) || isFooter(position))) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
