/*
 * Serializable value object for a command carried by a custom notification: the session it belongs
 * to, the chat type, the sender account and the raw command text. Every field is set through a
 * setter and is null until set.
 */
package com.obratro.im.model;

import com.obratro.im.msg.TIChatType;

import java.io.Serializable;

/**
 * 命令消息：由自定义通知转成，cmd为通知内容原文，例如"DISMISS_BROKER_FLAG"
 */
public class TICmd implements Serializable {
    /**
     * 会话ID
     */
    private String sessionId;
    /**
     * 会话类型
     */
    private TIChatType chatType;
    /**
     * 发送者账号
     */
    private String fromAccount;
    /**
     * 命令内容
     */
    private String cmd;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public TIChatType getChatType() {
        return chatType;
    }

    public void setChatType(TIChatType chatType) {
        this.chatType = chatType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public String toString() {
        // Prints every field for logging; string fields are quoted, so a null value shows as
        // 'null'.
        return "TICmd{sessionId='" + sessionId + "', chatType=" + chatType + ", fromAccount='" + fromAccount
                + "', cmd='" + cmd + "'}";
    }
}
