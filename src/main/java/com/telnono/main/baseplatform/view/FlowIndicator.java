/*
 * Contract for a ViewFlow indicator: receives its flow, switch events and scroll offsets.
 */
package com.telnono.main.baseplatform.view;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
	public void setViewFlow(ViewFlow view);
	public void onScrolled(int h, int v, int oldh, int oldv);
}
