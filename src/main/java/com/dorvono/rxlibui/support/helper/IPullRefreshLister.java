/*
 * Callbacks that PullRefreshHelper forwards its refresh and load-more gestures to.
 */
package com.dorvono.rxlibui.support.helper;

/**
 * 支持上拉加载和下拉刷新
 *
 */

public interface IPullRefreshLister {

    void onLoadMore();

    void onRefresh();

}
