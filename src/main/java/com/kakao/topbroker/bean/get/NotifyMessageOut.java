/*
 * Carries an unread count alongside a list of NotifyBean items; the count is its own int, not
 * derived from the list size, so the two can differ.
 */
package com.kakao.topbroker.bean.get;

import java.util.List;

public class NotifyMessageOut{
    
    int unReadCount;
    
    private List<NotifyBean> items;

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public List<NotifyBean> getItems() {
        return items;
    }

    public void setItems(List<NotifyBean> items) {
        this.items = items;
    }
}
