/*
 * Holds one entry of the chat "more" panel: an id, an icon given as a drawable name, a label, and
 * whether it is shown. AppsAdapter turns hidden entries into empty, disabled cells.
 */
package com.easemob.imui.control.emotion.bean;

/**
 * 聊天输入框"更多"面板中的一项功能：图标为drawable名
 */
public class AppBean {
    private int id;
    private String icon;
    private String funcName;
    private boolean show;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
