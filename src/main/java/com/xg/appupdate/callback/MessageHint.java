/*
 * Contract for showing a short text message to the user.
 */
package com.xg.appupdate.callback;

/**
 * 提示信息的接口（默认为Toast）
 */
public interface MessageHint {
    void showMessage(String message);
}
