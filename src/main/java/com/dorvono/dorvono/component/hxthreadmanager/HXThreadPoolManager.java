/*
 * This lazily created, synchronized singleton forwards main-thread work to UiThreadExecutorService
 * and background work to the shared ScheduledThreadPoolExecutorService.
 */
package com.dorvono.dorvono.component.hxthreadmanager;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 *
 * Decription:线程管理类
 */
public class HXThreadPoolManager {
	private static HXThreadPoolManager instance;

	public synchronized static HXThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new HXThreadPoolManager();
		}
		return instance;
	}

	/**
	 * This is the same as scheduleOnUi, but it discards the future, so the task cannot be
	 * cancelled.
	 */
	public void postDelayedOnUi(Runnable runnable, long delay, TimeUnit unit) {
		UiThreadExecutorService.getInstance().schedule(runnable, delay, unit);
	}

	public ScheduledFuture<?> scheduleOnUi(Runnable runnable, long delay, TimeUnit unit) {
		return UiThreadExecutorService.getInstance().schedule(runnable, delay, unit);
	}

	public void executeInBackground(Runnable runnable) {
		ScheduledThreadPoolExecutorService.getInstance().execute(runnable);
	}
}
