/*
 * Base for an entry in the chat input's action grid. The fragment assigns its grid position
 * through setIndex and its session Container through setContainer. Subclasses use these in
 * onAction to read the session, send messages through the container's proxy, and start pages whose
 * results come back through onActivityResult.
 */
package com.obratro.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.obratro.im.msg.TIChatType;
import com.obratro.im.msg.TIMessage;
import com.obratro.uikit.session.module.Container;

import java.io.Serializable;

/**
 * 聊天输入框"更多"面板中的一个功能。页面结果的请求码由makeRequestCode加上功能序号生成，
 * 只有本功能发出的请求才会回到它的onActivityResult
 */
public abstract class BaseAction implements Serializable {

    private final int iconResId;
    private final int titleId;
    /**
     * Transient, so a deserialized action has index 0 and no container until they are set again;
     * the getters then return null, or Chat for the session type.
     */
    private transient int index;
    private transient Container container;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public Activity getActivity() {
        return container == null ? null : container.activity;
    }

    public String getAccount() {
        return container == null ? null : container.account;
    }

    public TIChatType getSessionType() {
        return container == null ? TIChatType.Chat : container.sessionType;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public abstract void onAction();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void sendMessage(TIMessage message) {
        // The message is dropped without a container or proxy.
        if (container != null && container.proxy != null) {
            container.proxy.sendMessage(message);
        }
    }

    /**
     * 把本功能的请求码编上功能序号：高8位为序号+1，低8位为请求码。请求码需小于256
     */
    protected int makeRequestCode(int requestCode) {
        // Any bit above the low 8 rejects the code, so valid codes run from 0 to 255.
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        }
        // For example, index 2 and requestCode 5 give (3 << 8) + 5 = 773; the +1 keeps index 0
        // from producing a plain code below 256.
        return ((index + 1) << 8) + (requestCode & 0xff);
    }
}
