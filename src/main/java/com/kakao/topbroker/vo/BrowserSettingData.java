/*
 * Holds a single public flag, false until set, read and written directly.
 */
package com.kakao.topbroker.vo;

public class BrowserSettingData {

    /**
     * 是否可刷新
     */
    public boolean swipeRefreshEnable;
}
