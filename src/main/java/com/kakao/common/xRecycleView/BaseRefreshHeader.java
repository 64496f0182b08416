/*
 * State codes for refresh headers, ordered so that code can compare them with < and <=.
 */
package com.kakao.common.xRecycleView;

interface BaseRefreshHeader {

	int NORMAL = 0;
	int RELEASE_TO_REFRESH = 1;
	int REFRESHING = 2;
	int DONE = 3;

}
