/*
 * Carries one notification: read flag, message id, type, an extra parameter string, creation time,
 * title and body. Only the read flag has a setter, so a bean can be marked read locally while all
 * other fields stay fixed.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class NotifyBean implements Serializable {
    private boolean isRead;
    private int msgId;
    private String messageType;
    private String extendParam;
    private String createTime;
    private String title;
    private String content;

    public void setRead(boolean read) {
        this.isRead = read;
    }

    public boolean isRead() {
        return isRead;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getExtendParam() {
        return extendParam;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
