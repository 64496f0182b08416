package com.dorvono.rxlibui.component.pullrefresh.loadmore;

/**
 * The list reached its end and may load the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
