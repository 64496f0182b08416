// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.attachment.NotificationAttachment):
// the attachment of a team notification (none is made here: no team event comes in).
package com.netease.nimlib.sdk.msg.attachment;

public abstract class NotificationAttachment implements MsgAttachment {
}
