package com.kakao.common.xRecycleView;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Reload click: resets to page 1 and passes true. Without a listener pageIndex is left untouched.
 */
class RecycleHandler$2 implements android.view.View.OnClickListener {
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
