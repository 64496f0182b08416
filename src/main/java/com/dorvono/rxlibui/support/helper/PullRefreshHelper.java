/*
 * Connects a pull-to-refresh list to an IPullRefreshLister and a PagerHelper. setupPtrLayout or
 * setPullLayout installs handlers on a PtrFrameLayout, and setupSwipeRefresh does so on a
 * SwipeRefreshLayout; both send refresh gestures to listener.onRefresh and load-more gestures to
 * listener.onLoadMore. When a page arrives, handleListResult ends the refresh or load-more
 * animation, resets or advances the page counter, and turns load more on or off depending on
 * whether the page was full. refreshEnabled gates pulls through checkCanDoRefresh, while
 * loadMoreEnable and the stored ptrFrameLayout are used only by setPullLayout, setLoadMoreEnable
 * and setAutoRefresh.
 */
package com.dorvono.rxlibui.support.helper;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.pullrefresh.PtrDefaultHandler;
import com.dorvono.rxlibui.component.pullrefresh.PtrFrameLayout;
import com.dorvono.rxlibui.component.pullrefresh.loadmore.OnLoadMoreListener;
import com.dorvono.rxlibui.component.pullrefresh.loadmore.SwipeRefreshHelper;
import com.telnono.main.baseplatform.R;

import java.util.List;

/**
 * 下拉刷新上拉加载业务辅助类
 */
public class PullRefreshHelper implements OnLoadMoreListener {

    /**
     * ptrHandler.checkCanDoRefresh reads this on every pull; false blocks new pulls on the
     * PtrFrameLayout and leaves the swipe layout alone.
     */
    private boolean refreshEnabled = true;

    /**
     * Remembered so that setPullLayout can apply it to a layout bound later.
     */
    private boolean loadMoreEnable = false;

    /**
     * Only setPullLayout sets this; after setupPtrLayout alone it stays null, so setLoadMoreEnable
     * and setAutoRefresh then reach no layout.
     */
    private PtrFrameLayout ptrFrameLayout;

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    /**
     *  分页
     */
    private PagerHelper pagerHelper;

    /**
     * May be null; every forward checks it first.
     */
    private IPullRefreshLister listener;

    /**
     *  下拉刷新控件
     */
    protected SwipeRefreshHelper swipeRefreshHelper;

    /**
     * Passes the swipe helper's refresh callback on to the listener.
     */
    private SwipeRefreshHelper.OnSwipeRefreshListener swipeRefreshListener = new SwipeRefreshHelper.OnSwipeRefreshListener() {
        @Override
        public void onRefresh() {
            if (AbPreconditions.isNotNull(listener)) {
                listener.onRefresh();
            }
        }
    };

    public PullRefreshHelper(int pageSize, int startPage, IPullRefreshLister listener) {
        this.pagerHelper = new PagerHelper(pageSize, startPage);
        this.listener = listener;
    }

    public PullRefreshHelper(IPullRefreshLister listener) {
        // Defaults to pages of 14 items starting at page 1, not PagerHelper's own 20.
        this.pagerHelper = new PagerHelper(14, 1);
        this.listener = listener;
    }


    /**
     * Installed by setupPtrLayout and shared by every PtrFrameLayout set up through this helper.
     */
    private PtrDefaultHandler ptrHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (AbPreconditions.isNotNull(listener)) {
                listener.onRefresh();
            }

        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            if (refreshEnabled) {
                // When pulls are enabled, the library default decides whether the content allows
                // one.
                return super.checkCanDoRefresh(frame, content, header);
            } else {
                return false;
            }
        }
    };

    /**
     * Also registers this helper as the load-more listener. swipeRefreshHelper stays null until
     * this runs, and stopRefreshing uses it.
     */
    public void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        swipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        swipeRefreshHelper.setOnSwipeRefreshListener(swipeRefreshListener);
        swipeRefreshHelper.setOnLoadMoreListener(this);

    }

    public void stopRefreshing() {
        swipeRefreshHelper.refreshComplete();
    }

    /**
     * The result is the same whether or not throwable is null: the refresh ends, and a load more
     * that is in progress is finished with true.
     */
    public void finishRefresh(Throwable throwable, PtrFrameLayout ptrFrameLayout) {
        if (null == throwable) {
            ptrFrameLayout.refreshComplete();
            if (ptrFrameLayout.isLoadMoreEnable() && ptrFrameLayout.isLoadingMore()) {
                ptrFrameLayout.loadMoreComplete(true);
            }
        } else {
            ptrFrameLayout.refreshComplete();
            if (ptrFrameLayout.isLoadMoreEnable() && ptrFrameLayout.isLoadingMore()) {
                ptrFrameLayout.loadMoreComplete(true);
            }
        }
    }

    /**
     *  覆写 onLoadMore方法
     */
    @Override
    public void onLoadMore() {
        // Both the swipe helper and the PtrFrameLayout call this when the user reaches the end.
        if (AbPreconditions.isNotNull(listener)) {
            listener.onLoadMore();
        }
    }

    /**
     *  装载下拉列表
     */
    public void setupPtrLayout(PtrFrameLayout ptrFrameLayout) {
        // Horizontal drags do not start a pull.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(ptrHandler);
        ptrFrameLayout.setOnLoadMoreListener(this);
    }

    /**
     * 列表接口回调处理
     */
    public void handleListResult(boolean isRefresh, List listResultBean, PtrFrameLayout ptrFrameLayout) {

        // A null layout makes the call do nothing, and the page counter is left unchanged too.
        if (null == ptrFrameLayout) {
            return;
        }

        // Refresh branch: the first page was loaded again.
        if (isRefresh) {
            ptrFrameLayout.refreshComplete();

            if (AbPreconditions.isNotEmpty(listResultBean)) {

                // A non-empty refresh restarts paging at the start page; an empty one leaves the
                // counter as it was.
                resetPager();

                // A short page means there is no more data. For example, with a page size of 14, a
                // refresh returning 9 items turns load more off, while 14 items turn it on.
                if (getPageSize() > listResultBean.size()) {

                    if (!ptrFrameLayout.isLoadMoreEnable()) {
                        ptrFrameLayout.setLoadMoreEnable(true);
                        ptrFrameLayout.setLoadMoreEnable(false);
                    }
                    ptrFrameLayout.loadMoreComplete(false);


                } else {
                    ptrFrameLayout.setLoadMoreEnable(true);
                }

            } else {
                // An empty refresh turns load more off.
                ptrFrameLayout.setLoadMoreEnable(false);
            }

        } else {

            // Load-more branch: the page counter moves forward only when items arrived.
            if (AbPreconditions.isNotEmpty(listResultBean)) {

                // For example, with a page size of 14 and 5 items, load more is turned off and
                // ended with false, yet the page still advances; 14 items keep it on and end with
                // true.
                if (getPageSize() > listResultBean.size()) {
                    ptrFrameLayout.setLoadMoreEnable(false);
                    ptrFrameLayout.loadMoreComplete(false);
                    nextPage();
                } else {
                    ptrFrameLayout.setLoadMoreEnable(true);
                    ptrFrameLayout.loadMoreComplete(true);
                    nextPage();
                }

            } else {
                // An empty page ends loading with no more data and leaves the counter unchanged.
                ptrFrameLayout.setLoadMoreEnable(false);
                ptrFrameLayout.loadMoreComplete(false);
            }

        }

    }

    /**
     * 获列表取简单的回调处理
     */
    public void handleSimpleResult(boolean isRefresh, List contentBeanList, PtrFrameLayout ptrFrameLayout) {

        // Ignores isRefresh and the page counter; only whether the list has any item matters.
        if (null == ptrFrameLayout) {
            return;
        }

        ptrFrameLayout.refreshComplete();

        // Any non-empty list keeps load more on, whatever its size; a null or empty list turns it
        // off.
        if (null != contentBeanList && contentBeanList.size() != 0) {
            ptrFrameLayout.setLoadMoreEnable(true);
            ptrFrameLayout.loadMoreComplete(true);
        } else {
            ptrFrameLayout.setLoadMoreEnable(true);
            ptrFrameLayout.setLoadMoreEnable(false);
            ptrFrameLayout.loadMoreComplete(false);
        }

    }


    /**
     *  重置分页
     */
    public void resetPager() {
        // Each pager accessor allows for a null pagerHelper, and the getters then return 0.
        if (null != pagerHelper) {
            pagerHelper.resetPage();
        }
    }

    /**
     *  下一页
     */
    public void nextPage() {
        if (null != pagerHelper) {
            pagerHelper.nextPage();
        }
    }

    public int getPageSize() {
        if (null != pagerHelper) {
            return pagerHelper.getPageSize();
        }
        return 0;
    }

    public int getStartPage() {
        if (null != pagerHelper) {
            return pagerHelper.getStartPage();
        }
        return 0;
    }

    public int getCurrentPage() {
        if (null != pagerHelper) {
            return pagerHelper.getCurrentPage();
        }
        return 0;
    }

    /**
     * One more than the current page without moving the counter; for example, 2 right after a
     * reset with start page 1.
     */
    public int getNextPage() {
        return getCurrentPage() + 1;
    }

    /**
     * As setupPtrLayout; the load-more and auto-refresh settings made before apply to the layout.
     */
    public void setPullLayout(PtrFrameLayout ptrFrameLayout) {
        // Stored so that later setLoadMoreEnable and setAutoRefresh calls reach this layout.
        this.ptrFrameLayout = ptrFrameLayout;
        setupPtrLayout(ptrFrameLayout);
        // Only a true setting is applied here; false leaves the layout's current state.
        if (loadMoreEnable) {
            ptrFrameLayout.setLoadMoreEnable(true);
        }
    }

    public void bindPullLayout(PtrFrameLayout ptrFrameLayout) {
        setPullLayout(ptrFrameLayout);
    }

    public void bindRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        setupSwipeRefresh(swipeRefreshLayout);
    }

    /**
     * Load more on the layout from the start (it is otherwise enabled by the first result).
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
        if (ptrFrameLayout != null) {
            // Applied at once if a layout was already bound through setPullLayout.
            ptrFrameLayout.setLoadMoreEnable(loadMoreEnable);
        }
    }

    /**
     * True: the bound layout refreshes now, as if pulled.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        // false does nothing: it neither cancels a refresh nor is remembered, and nothing happens
        // without a bound layout.
        if (autoRefresh && ptrFrameLayout != null) {
            ptrFrameLayout.autoRefresh();
        }
    }

    public void setPullEnabled(boolean enabled) {
        // Sets the same flag that ptrHandler reads in checkCanDoRefresh.
        setRefreshEnabled(enabled);
    }

    /**
     * Alias of getStartPage.
     */
    public int getFirstPage() {
        return getStartPage();
    }

    /**
     * As handleListResult.
     */
    public void handleResult(boolean isRefresh, List listResultBean, PtrFrameLayout ptrFrameLayout) {
        handleListResult(isRefresh, listResultBean, ptrFrameLayout);
    }

    /**
     * Same as handleListResult.
     */
    public void onLoadSuccess(boolean isRefresh, List listResultBean, PtrFrameLayout ptrFrameLayout) {
        handleListResult(isRefresh, listResultBean, ptrFrameLayout);
    }

    /**
     * As finishRefresh.
     */
    public void onLoadError(Throwable throwable, PtrFrameLayout ptrFrameLayout) {
        finishRefresh(throwable, ptrFrameLayout);
    }
}
