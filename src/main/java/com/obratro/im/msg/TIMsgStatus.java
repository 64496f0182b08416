/*
 * Message states onto which TIMsgTransform.toMsgStatus maps the SDK status.
 */
package com.obratro.im.msg;

/**
 * 消息状态
 */

public enum TIMsgStatus {
    SUCCESS,
    FAIL,
    IN_PROGRESS,
    CREATE,
    READ,
    UNREAD
}
