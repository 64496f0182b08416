/*
 * Wraps the NIM SDK's MessageBuilder factories to produce TIMessage objects for tip, custom, text,
 * audio, image, file and video messages. Each builder turns the TIChatType into a NIM session type
 * with TIMsgTransform.toSessionType, creates the IMMessage, applies a few defaults, and wraps the
 * result in a new TIMessage. Overloads without a chat type pass TIChatType.Chat. Messages are only
 * built here, not sent.
 */
package com.obratro.im;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obratro.im.msg.TIChatType;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.msg.TIMsgTransform;

import java.io.File;
import java.util.Map;

public class TIMsgBuilder {

    public static TIMessage buildTipMessage(String sessionId, String text) {
        return buildTipMessage(sessionId, TIChatType.Chat, text);
    }

    public static TIMessage buildTipMessage(String sessionId, TIChatType chatType, String text) {
        IMMessage nimMessage = MessageBuilder.createTipMessage(sessionId, TIMsgTransform.toSessionType(chatType));
        nimMessage.setContent(text);
        // The tip gets a success status instead of the status the factory leaves on it.
        nimMessage.setStatus(MsgStatusEnum.success);
        // 不计入未读数
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        nimMessage.setConfig(config);
        return new TIMessage(nimMessage);
    }

    /**
     * Single-chat shortcut; the session id is used as given.
     */
    public static TIMessage buildCustomMessage(String sessionId,  String content, Map<String, Object> extension) {
        return buildCustomMessage(sessionId, TIChatType.Chat, content, extension);
    }

    public static TIMessage buildCustomMessage(String sessionId, TIChatType chatType, String content, Map<String, Object> extension) {
        // A null or empty content is replaced by the literal "unknown message", so "" becomes
        // "unknown message". No attachment is set.
        IMMessage nimMessage = MessageBuilder.createCustomMessage(sessionId, TIMsgTransform.toSessionType(chatType),
                !TextUtils.isEmpty(content) ? content : "unknown message", null);
        // With a null extension the message keeps no remote extension instead of getting an empty
        // map.
        if (extension != null) {
            nimMessage.setRemoteExtension(extension);
        }
        return new TIMessage(nimMessage);
    }

    public static TIMessage buildTextMessage(String sessionId, String text) {
        return buildTextMessage(sessionId, TIChatType.Chat, text);
    }

    public static TIMessage buildTextMessage(String sessionId, TIChatType chatType, String text) {
        IMMessage nimMessage = MessageBuilder.createTextMessage(sessionId, TIMsgTransform.toSessionType(chatType), text);
        return new TIMessage(nimMessage);
    }

    public static TIMessage buildAudioMessage(String sessionId, TIChatType chatType, File file, long duration) {
        IMMessage nimMessage = MessageBuilder.createAudioMessage(sessionId, TIMsgTransform.toSessionType(chatType), file, duration);
        // Each media builder sets a fixed bracketed label as the text content, separate from the
        // file attachment.
        nimMessage.setContent("[语音消息]");
        return new TIMessage(nimMessage);
    }

    public static TIMessage buildImageMessage(String sessionId, File file, boolean original) {
        // Passes a null display name, so the file's own name is used.
        return buildImageMessage(sessionId, TIChatType.Chat, file, original, null);
    }

    public static TIMessage buildImageMessage(String sessionId, TIChatType chatType, File file, boolean original, String displayName) {
        // When displayName is null the file name is used, so the file must be non-null; for
        // example a null name with file /sdcard/a.jpg gives "a.jpg".
        IMMessage nimMessage = MessageBuilder.createImageMessage(sessionId,
                TIMsgTransform.toSessionType(chatType), file, (displayName != null) ? displayName : file.getName());
        nimMessage.setContent("[图片消息]");
        return new TIMessage(nimMessage);
    }

    public static TIMessage buildFileMessage(String sessionId, File file, boolean original) {
        // Forwards with a null display name; the original flag is not passed on.
        return buildFileMessage(sessionId, TIChatType.Chat, file, null);
    }

    public static TIMessage buildFileMessage(String sessionId, TIChatType chatType, File file, String displayName) {
        IMMessage nimMessage = MessageBuilder.createFileMessage(sessionId,
                TIMsgTransform.toSessionType(chatType), file, (displayName != null) ? displayName : file.getName());
        nimMessage.setContent("[文件]");
        return new TIMessage(nimMessage);
    }

    public static TIMessage buildVideoMessage(String sessionId, TIChatType chatType, File file, long duration,
                                                            int width, int height, String displayName) {
        // A width or height of zero or less becomes 150, so width 0 and height 720 give 150 by
        // 720. Display name falls back to the file name as in the other media builders.
        IMMessage nimMessage = MessageBuilder.createVideoMessage(sessionId,
                TIMsgTransform.toSessionType(chatType), file, duration, (width <= 0) ? 150 : width,
                (height <= 0) ? 150 : height, (displayName != null) ? displayName : file.getName());
        nimMessage.setContent("[视频消息]");
        return new TIMessage(nimMessage);
    }
}
