package com.kakao.common.xRecycleView;

import com.kakao.common.view.XRecyclerView;

class RecycleHandler$1 implements XRecyclerView.LoadingListener {
	RecycleHandler handler;

	@Override
	public void onRefresh() {
		// Refresh always restarts at page 1.
		handler.pageIndex = 1;
		if (handler.loadListener != null) {
			handler.loadListener.onLoad(handler.pageIndex, handler.pageSize, false);
		}
	}

	@Override
	public void onLoadMore() {
		// Advanced before the listener check, so the page moves on even when no listener is set.
		++handler.pageIndex;
		if (handler.loadListener != null) {
			handler.loadListener.onLoad(handler.pageIndex, handler.pageSize, false);
		}
	}
}
