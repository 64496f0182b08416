// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.model.CustomNotificationConfig).
package com.netease.nimlib.sdk.msg.model;

public class CustomNotificationConfig {

    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
