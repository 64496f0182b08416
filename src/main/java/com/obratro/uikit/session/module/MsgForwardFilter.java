/*
 * Lets a session block forwarding of a message; by default every message can be forwarded.
 */
package com.obratro.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息转发过滤：返回true的消息不能转发；默认都可转发
 */
public interface MsgForwardFilter {
    default boolean shouldIgnore(IMMessage message) {
        return false;
    }
}
