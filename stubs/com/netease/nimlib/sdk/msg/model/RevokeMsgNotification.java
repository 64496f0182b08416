// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.model.RevokeMsgNotification): a
// message was taken back (no other party is here to take one back).
package com.netease.nimlib.sdk.msg.model;

public class RevokeMsgNotification {

    private IMMessage message;

    public IMMessage getMessage() {
        return message;
    }
}
