/*
 * Converts between SDK enums and this package's enums: message type, session type in both
 * directions, and message status. Each method starts from a fallback value and lets a switch
 * override it for the listed cases, so any input without a case keeps the fallback instead of
 * throwing. A null input does throw NullPointerException, as any Java switch on an enum does.
 */
package com.obratro.im.msg;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 消息类型/会话类型转换
 */

public class TIMsgTransform {

    public static TIMsgType toMsgType(MsgTypeEnum typeEnum) {
        TIMsgType emType = TIMsgType.UNKNOWN;
        // For example audio becomes VOICE and notification becomes SYSTEM; any SDK type without a
        // case stays UNKNOWN.
        switch (typeEnum) {
            case text:
                emType = TIMsgType.TEXT;
                break;
            case image:
                emType = TIMsgType.IMAGE;
                break;
            case video:
                emType = TIMsgType.VIDEO;
                break;
            case location:
                emType = TIMsgType.LOCATION;
                break;
            case audio:
                emType = TIMsgType.VOICE;
                break;
            case file:
                emType = TIMsgType.FILE;
                break;
            case notification:
                emType = TIMsgType.SYSTEM;
                break;
            case tip:
                emType = TIMsgType.TIP;
                break;
            case custom:
                emType = TIMsgType.CUSTOM;
                break;
        }
        return emType;
    }

    /**
     * Team maps to ChatGroup here, and toSessionType maps ChatGroup back to Team, so the two
     * methods invert each other for the three mapped kinds; None and any unlisted value map to
     * None.
     */
    public static TIChatType toChatType(SessionTypeEnum typeEnum) {
        TIChatType emType = TIChatType.None;
        switch (typeEnum) {
            case P2P:
                emType = TIChatType.Chat;
                break;
            case Team:
                emType = TIChatType.ChatGroup;
                break;
            case ChatRoom:
                emType = TIChatType.ChatRoom;
                break;
        }
        return emType;
    }

    public static SessionTypeEnum toSessionType(TIChatType typeEnum) {
        SessionTypeEnum emType = SessionTypeEnum.None;
        switch (typeEnum) {
            case Chat:
                emType = SessionTypeEnum.P2P;
                break;
            case ChatGroup:
                emType = SessionTypeEnum.Team;
                break;
            case ChatRoom:
                emType = SessionTypeEnum.ChatRoom;
                break;
        }
        return emType;
    }

    public static TIMsgStatus toMsgStatus(MsgStatusEnum msgStatusEnum){
        // CREATE doubles as the fallback, so draft and any unlisted status both come out as
        // CREATE.
        TIMsgStatus msgStatus = TIMsgStatus.CREATE;
        switch (msgStatusEnum){
            case draft:
                msgStatus = TIMsgStatus.CREATE;
                break;
            case sending:
                msgStatus = TIMsgStatus.IN_PROGRESS;
                break;
            case fail:
                msgStatus = TIMsgStatus.FAIL;
                break;
            case success:
                msgStatus = TIMsgStatus.SUCCESS;
                break;
            case unread:
                msgStatus = TIMsgStatus.UNREAD;
                break;
            case read:
                msgStatus = TIMsgStatus.READ;
                break;
        }
        return msgStatus;
    }

}
