/*
 * Message kinds, each with a numeric code and a label; the codes jump from 6 to 10 and then to
 * 100, so they cannot serve as array indexes or stand in for ordinals.
 */
package com.obratro.im.msg;

/**
 * 消息类型
 */

public enum TIMsgType {
    //不支持的类型
    UNKNOWN(0, ""),
    // 文本消息
    TEXT(1, "文本"),
    // 图片消息
    IMAGE(2, "图片"),
    // 语音消息
    VOICE(3, "语音"),
    // 视频消息
    VIDEO(4, "视频"),
    // 地址位置消息
    LOCATION(5, "位置"),
    // 文件类型
    FILE(6, "文件"),
    // 提醒消息
    TIP(10, "提醒消息"),
    // 系统通知
    SYSTEM(11, "系统消息"),
    // 自定义消息类型
    CUSTOM(100, "自定义消息");

    private final int value;
    /**
     * Package-private; outside code reads it through getSendMessageTip.
     */
    final String sendMessageTip;

    TIMsgType(int value, String sendMessageTip) {
        this.value = value;
        this.sendMessageTip = sendMessageTip;
    }

    public final int getValue() {
        return value;
    }

    public final String getSendMessageTip() {
        return sendMessageTip;
    }
}
