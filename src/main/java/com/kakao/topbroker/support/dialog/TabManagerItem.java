package com.kakao.topbroker.support.dialog;

import java.io.Serializable;

/**
 * One tab of the TabManagerDialog: its title, the id (type) of what it shows and whether it is
 * fixed in its place (a fixed tab can be neither dragged nor passed over).
 */
public class TabManagerItem implements Serializable {

    private String title;
    private int tabId;
    private boolean fixed;

    public TabManagerItem(String title, int tabId, boolean fixed) {
        this.title = title;
        this.tabId = tabId;
        this.fixed = fixed;
    }

    public String getTitle() {
        return title;
    }

    public int getTabId() {
        return tabId;
    }

    /**
     * The same id, as the tab's type.
     */
    public int getType() {
        return tabId;
    }

    public boolean isFixed() {
        return fixed;
    }
}
