package com.obratro.uikit.session.module;

import com.obratro.im.msg.TIMessage;

/**
 * 聊天界面给各模块（输入框、更多面板的功能）的能力
 */
public interface ModuleProxy {
    /**
     * 发送消息并显示在列表中
     */
    boolean sendMessage(TIMessage msg);

    /**
     * 收起输入面板
     */
    void shouldCollapseInputPanel();
}
