// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.model.CustomNotification): a command
// sent to a session, not kept as a message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Unlike the SDK's class, this stub has no isSendToOnlineUserOnly or getConfig, so those two
 * values are stored but never read back.
 */
public class CustomNotification {

    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private String content;
    private boolean sendToOnlineUserOnly = true;
    private CustomNotificationConfig config;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSendToOnlineUserOnly(boolean sendToOnlineUserOnly) {
        this.sendToOnlineUserOnly = sendToOnlineUserOnly;
    }

    public void setConfig(CustomNotificationConfig config) {
        this.config = config;
    }
}
