/*
 * Callback with a single no-argument method, onCloseApp.
 */
package com.xg.appupdate.callback;

/**
 * 需要关闭应用时的回调（强制更新被拒绝、暂停更新等）
 */
public interface CloseApp {
    void onCloseApp();
}
