/*
 * Lets a session block revoking of a message; it has no default, so each implementer must decide.
 */
package com.obratro.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息撤回过滤：返回true的消息不能撤回
 */
public interface MsgRevokeFilter {
    boolean shouldIgnore(IMMessage message);
}
