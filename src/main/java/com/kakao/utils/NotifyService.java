package com.kakao.utils;

import android.content.Context;
import android.os.Bundle;

/**
 * 推送到达后的处理：通知栏消息到达、点开通知、自定义消息到达，以及注册 id 变化
 */
public interface NotifyService {

    /**
     * 通知栏消息到达
     */
    void showNotification(Context context, Bundle bundle);

    /**
     * 用户点开了通知
     */
    void onNotificationOpened(Context context, Bundle bundle);

    /**
     * 自定义消息（不显示在通知栏）到达
     */
    void onMessageReceived(Context context, Bundle bundle);

    /**
     * 取得（或变更了）推送注册 id
     */
    void cancelNotification(Context context, String jpushId);
}
