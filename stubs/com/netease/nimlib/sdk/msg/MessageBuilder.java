// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.MessageBuilder): makes messages from
// the logged-in account, with the current time.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new NimServer.Message(sessionId, sessionType, MsgTypeEnum.text, text, null, System.currentTimeMillis());
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return new NimServer.Message(sessionId, sessionType, MsgTypeEnum.tip, null, null, System.currentTimeMillis());
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        return new NimServer.Message(sessionId, sessionType, MsgTypeEnum.custom, content, attachment,
                System.currentTimeMillis());
    }

    /**
     * Duration is dropped and a plain FileAttachment named after the file is attached, whereas the
     * SDK's audio message carries an AudioAttachment that keeps the duration.
     */
    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        return new NimServer.Message(sessionId, sessionType, MsgTypeEnum.audio, null,
                new FileAttachment(file, file.getName()), System.currentTimeMillis());
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               String displayName) {
        return new NimServer.Message(sessionId, sessionType, MsgTypeEnum.image, null,
                new ImageAttachment(file, displayName), System.currentTimeMillis());
    }

    public static IMMessage createFileMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                              String displayName) {
        return new NimServer.Message(sessionId, sessionType, MsgTypeEnum.file, null,
                new FileAttachment(file, displayName), System.currentTimeMillis());
    }

    /**
     * Duration, width and height are ignored here, unlike the SDK, whose video message carries a
     * VideoAttachment that holds them.
     */
    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration,
                                               int width, int height, String displayName) {
        return new NimServer.Message(sessionId, sessionType, MsgTypeEnum.video, null,
                new FileAttachment(file, displayName), System.currentTimeMillis());
    }

    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new NimServer.Message(sessionId, sessionType, MsgTypeEnum.undef, null, null, time);
    }
}
