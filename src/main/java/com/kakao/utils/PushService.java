/*
 * Lazily creates one shared instance and starts the JPush SDK: it sets the log flag, initialises
 * the SDK with the application context, and then resumes push if push was stopped.
 */
package com.kakao.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送服务的初始化
 */
public class PushService {

    private static PushService instance;

    public static synchronized PushService getInstance() {
        if (instance == null) {
            instance = new PushService();
        }
        return instance;
    }

    /**
     * 初始化推送；推送被停止过时恢复
     *
     * @param debugMode 是否打开推送日志
     */
    public void initPush(Context context, boolean debugMode) {
        JPushInterface.setDebugMode(debugMode);
        // Using the application context keeps the SDK from holding on to a short-lived caller such
        // as an activity.
        JPushInterface.init(context.getApplicationContext());
        if (JPushInterface.isPushStopped(context.getApplicationContext())) {
            JPushInterface.resumePush(context.getApplicationContext());
        }
    }
}
