/*
 * Tracks the page number for a paged list and forwards load requests to a LoadListener. The nested
 * listeners share the handler's pageIndex and pageSize: refresh and reload reset the page to 1,
 * and load-more increments it.
 */
package com.kakao.common.xRecycleView;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.view.XRecyclerView;

public class RecycleHandler<T> {
    public interface LoadListener {
        void onLoad(int pageIndex, int pageSize, boolean isFreash);
    }

    LoadListener loadListener;

    int pageIndex;
    int pageSize;

    /**
     * Its handler field must be set before the list calls it. The isFreash flag it passes is false
     * for both refresh and load-more.
     */
    static class PagingLoadingListener implements XRecyclerView.LoadingListener {
        RecycleHandler handler;

        @Override
        public void onRefresh() {
            handler.pageIndex = 1;
            if (handler.loadListener != null) {
                handler.loadListener.onLoad(handler.pageIndex, handler.pageSize, false);
            }
        }

        @Override
        public void onLoadMore() {
            ++handler.pageIndex;
            if (handler.loadListener != null) {
                handler.loadListener.onLoad(handler.pageIndex, handler.pageSize, false);
            }
        }
    }

    /**
     * Only this path passes true for isFreash, and it resets the page only when a LoadListener is
     * set.
     */
    static class ReloadClickListener implements android.view.View.OnClickListener {
        RecycleHandler handler;

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (handler.loadListener != null) {
                handler.pageIndex = 1;
                handler.loadListener.onLoad(handler.pageIndex, handler.pageSize, true);
            }
        }
    }
}
