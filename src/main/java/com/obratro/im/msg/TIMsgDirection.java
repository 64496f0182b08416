/*
 * Two-valued message direction: sent or received.
 */
package com.obratro.im.msg;

/**
 * 消息方向
 */

public enum TIMsgDirection {
    SEND,
    RECEIVE
}
