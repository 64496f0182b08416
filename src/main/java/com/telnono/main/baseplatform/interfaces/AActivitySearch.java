/*
 * Activity base that keeps every request registered through addToHttpHandlers and, when destroyed,
 * stops each one that has not already stopped.
 */
package com.telnono.main.baseplatform.interfaces;

import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class AActivitySearch extends ActivityAbsIPullToReView {

	/**
	 * Handlers are never removed from this list, so stopAll checks each one's stopped state before
	 * stopping it.
	 */
	private List<HttpHandler> httpHandlers = new ArrayList<HttpHandler>(); // 取消请求队列

	public void addToHttpHandlers(HttpHandler httpHandler) {
		httpHandlers.add(httpHandler);
	}

	/**
	 * 停止所有未完成的网络请求
	 */
	public void stopAll() {
		for (int i = 0; i < httpHandlers.size(); i++) {
			HttpHandler httpHandler = httpHandlers.get(i);
			if (!httpHandler.isStopped()) {
				httpHandler.stop();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		stopAll();
	}
}
