/*
 * Pairs an unread count with the latest NotifyVO; each is set separately, so nothing keeps the two
 * consistent.
 */
package com.kakao.club.vo.notify;

//最新通知
public class LatestNotify {
    private int unreadCount;
    private NotifyVO lastNotify;

    public NotifyVO getLastNotify() {
        return lastNotify;
    }

    public void setLastNotify(NotifyVO lastNotify) {
        this.lastNotify = lastNotify;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
