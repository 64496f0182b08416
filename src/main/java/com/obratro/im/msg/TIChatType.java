/*
 * Conversation kinds with fixed integer codes; None marks a session type that TIMsgTransform
 * leaves unmapped.
 */
package com.obratro.im.msg;

/**
 * 会话类型
 */
public enum TIChatType {
    None(0),
    Chat(1),
    ChatRoom(2),
    ChatGroup(3);

    private int value;

    TIChatType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
