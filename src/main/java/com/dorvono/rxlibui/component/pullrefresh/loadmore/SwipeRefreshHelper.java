/*
 * Connects a SwipeRefreshLayout's pull gesture to an OnSwipeRefreshListener. It also watches the
 * first RecyclerView or AbsListView found inside the layout and calls an OnLoadMoreListener when
 * that list reaches its end. Load-more is gated by three flags (loadMoreEnable, hasMore,
 * loadingMore) and is skipped while the refresh spinner shows. loadMore sets loadingMore, so the
 * caller must call loadMoreComplete after each page before the next one can start. refreshComplete
 * only hides the spinner and leaves the load-more flags as they are.
 */
package com.dorvono.rxlibui.component.pullrefresh.loadmore;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * Pull to refresh on a SwipeRefreshLayout, and load more when the list in it is scrolled to its
 * end.
 */
public class SwipeRefreshHelper {

    public interface OnSwipeRefreshListener {
        void onRefresh();
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private OnSwipeRefreshListener onSwipeRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnable = true;
    private boolean loadingMore = false;
    private boolean hasMore = true;

    public SwipeRefreshHelper(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        // The listener field is read when the gesture fires, not here, so
        // setOnSwipeRefreshListener may be called after construction.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onSwipeRefreshListener != null) {
                    onSwipeRefreshListener.onRefresh();
                }
            }
        });
        // The list is searched once, here in the constructor; a list added to the layout later
        // gets no scroll listener, and with none found load-more never fires.
        View list = findList(swipeRefreshLayout);
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only a downward scroll (dy > 0) that can scroll no further down counts as
                    // reaching the end; scrolling up at the bottom does not.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        } else if (list instanceof AbsListView) {
            ((AbsListView) list).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Fires only once scrolling stops with the last item visible, not on every
                    // scroll step.
                    if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
                        loadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }

    /**
     * Depth-first search, children in index order; it returns the first RecyclerView or
     * AbsListView, which may be the view itself, or null.
     */
    private static View findList(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void loadMore() {
        // loadingMore stays true until loadMoreComplete, so repeated scroll events at the end
        // start one load only; it is set even with no OnLoadMoreListener, and later loads then
        // wait for loadMoreComplete.
        if (!loadMoreEnable || !hasMore || loadingMore || swipeRefreshLayout.isRefreshing()) return;
        loadingMore = true;
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener listener) {
        this.onSwipeRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    /**
     * The listener is called directly, since setRefreshing(true) from code does not fire the
     * layout's OnRefreshListener.
     */
    public void autoRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        if (onSwipeRefreshListener != null) {
            onSwipeRefreshListener.onRefresh();
        }
    }

    public void refreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Ends a load started by loadMore; hasMore false blocks every later load until a call with
     * true.
     */
    public void loadMoreComplete(boolean hasMore) {
        this.loadingMore = false;
        this.hasMore = hasMore;
    }
}
