package com.kakao.common.xRecycleView;

/**
 * Calls completeRefresh on header, which must be assigned before run.
 */
class ArrowRefreshHeader$1 implements java.lang.Runnable {
	ArrowRefreshHeader header;

	@Override
	public void run() {
		header.completeRefresh();
	}
}
