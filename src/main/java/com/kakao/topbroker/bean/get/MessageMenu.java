/*
 * Message menu entry with a name, biz type, unread count, update time, content and icon URL. The
 * name, biz type and unread count are settable.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class MessageMenu implements Serializable {
    private String menuName;
    private int bizType;
    /**
     * A plain int with no lower-bound check, so setUnreadCount accepts negative values.
     */
    private int unreadCount;
    /**
     * Kept as a String and not parsed here.
     */
    private String updateTime;
    private String content;
    private String icoUrl;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getContent() {
        return content;
    }

    public String getIcoUrl() {
        return icoUrl;
    }
}
