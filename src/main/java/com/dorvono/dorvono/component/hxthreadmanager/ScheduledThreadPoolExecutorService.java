/*
 * This is a lazily created, synchronized singleton thread pool with three core threads, which
 * HXThreadPoolManager uses for background work.
 */
package com.dorvono.dorvono.component.hxthreadmanager;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 *
 * Decription:异步线程支持
 */
public class ScheduledThreadPoolExecutorService extends ScheduledThreadPoolExecutor{
	private static ScheduledThreadPoolExecutorService instance;

	public ScheduledThreadPoolExecutorService(int corePoolSize) {
		super(corePoolSize);
	}

	public static synchronized ScheduledThreadPoolExecutorService getInstance(){
		if (instance == null) {
			// The public constructor still allows other pools, but getInstance always hands out
			// this single one.
			instance = new ScheduledThreadPoolExecutorService(3);
		}
		return instance;
	}
}
