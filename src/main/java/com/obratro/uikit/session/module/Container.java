/*
 * Immutable context handed to chat modules: the hosting activity, the peer account, the chat type,
 * and the proxy through which modules send messages and collapse the input panel.
 */
package com.obratro.uikit.session.module;

import android.app.Activity;

import com.obratro.im.msg.TIChatType;

/**
 * 聊天界面的上下文：所在页面、会话账号与类型、模块能力
 */
public class Container {
    public final Activity activity;
    public final String account;
    public final TIChatType sessionType;
    public final ModuleProxy proxy;

    public Container(Activity activity, String account, TIChatType sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
