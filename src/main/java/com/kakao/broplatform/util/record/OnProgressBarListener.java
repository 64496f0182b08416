/*
 * Callback that receives a current time and its maximum as progress updates.
 */
package com.kakao.broplatform.util.record;

public interface OnProgressBarListener {

	void onProgressChange(int curTime, int maxTime);

}
