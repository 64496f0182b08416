/*
 * A lazily created singleton whose superclass is built around a Handler on the main looper.
 */
package com.dorvono.dorvono.component.hxthreadmanager;

import android.os.Handler;
import android.os.Looper;

/**
 * Executes tasks on the main thread.
 */
public class UiThreadExecutorService extends HandlerExecutorServiceImpl {
	private static UiThreadExecutorService instance;

	private UiThreadExecutorService() {
		// Binding the Handler to the main looper is what makes submitted tasks run on the main
		// thread.
		super(new Handler(Looper.getMainLooper()));
	}

	public static UiThreadExecutorService getInstance() {
		if (instance == null) {
			instance = new UiThreadExecutorService();
		}
		return instance;
	}
}
