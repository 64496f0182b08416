/*
 * Wraps a NIM RecentContact for the conversation list, converting its session type, message type
 * and status to the app's TI enums and building the preview line. getContent maps each message
 * type to text: text messages show their content, and media and robot types show a bracketed
 * label. Tips and custom messages need the recent message looked up by UUID through a blocking
 * MsgService query, and team notifications are rendered by TeamNotificationHelper. For team chats
 * the preview gets the sender's team display name as a prefix and may become an @-mention alert.
 */
package com.obratro.im.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.obratro.im.TIClientHelper;
import com.obratro.im.cache.TeamDataCache;
import com.obratro.im.msg.TIChatType;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.msg.TIMsgStatus;
import com.obratro.im.msg.TIMsgTransform;
import com.obratro.im.msg.TIMsgType;
import com.obratro.uikit.recent.TeamMemberAitHelper;
import com.obratro.uikit.session.helper.TeamNotificationHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TIRecentContact {
    /**
     * The wrapped SDK contact; every getter reads from it at call time.
     */
    private RecentContact recentContact;
    public TIRecentContact(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    public RecentContact getNativeRecentContact(){
        return recentContact;
    }
    /**
     * 会话账号
     */
    public String getContactId() {
        return recentContact.getContactId();
    }

    /**
     * 展示内容
     */
    public String getContent() {
        return getShowContent();
    }

    /**
     * 消息发送者账号
     */
    public String getFromAccount() {
        return recentContact.getFromAccount();
    }


    /**
     * 会话类型
     */
    public TIChatType getChatType() {
        // Converts the SDK session type through TIMsgTransform on each call.
        return TIMsgTransform.toChatType(recentContact.getSessionType());
    }


    /**
     * 真正要显示最后一条信息的ID
     */
    public String getRecentMessageId() {
        return recentContact.getRecentMessageId();
    }

    /**
     * Runs a blocking query for the recent message UUID and wraps the first hit. Returns null when
     * the SDK gives back null or an empty list.
     */
    @Nullable
    public TIMessage getLastMessage() {
        List<String> uuids = new LinkedList<String>();
        uuids.add(recentContact.getRecentMessageId());
        List<IMMessage> msgs = NIMClient.getService(MsgService.class)
                .queryMessageListByUuidBlock(uuids);
        if (msgs != null && msgs.size() > 0) {
            return  new TIMessage(msgs.get(0));
        }

        return  null;
    }

    /**
     * 消息类型
     */
    public TIMsgType getMsgType() {
        return TIMsgTransform.toMsgType(recentContact.getMsgType());
    }


    /**
     * 消息状态
     */
    public TIMsgStatus getMsgStatus() {
        return TIMsgTransform.toMsgStatus(recentContact.getMsgStatus());
    }


    /**
     * 消息未读数量
     */
    public int getUnreadCount() {
        return recentContact.getUnreadCount();
    }

    /**
     * 消息时间
     */
    public long getTime() {
        return recentContact.getTime();
    }

    /**
     * Starts from an empty string. Unhandled types, and tip or custom messages whose record can't
     * be loaded, show nothing before any team prefix.
     */
    private String getShowContent() {
        String content = "";
        switch (recentContact.getMsgType()) {
            case text:
                content = recentContact.getContent();
                break;
            case image:
                content = "[图片消息]";
                break;
            case video:
                content = "[视频消息]";
                break;
            case audio:
                content = "[语音消息]";
                break;
            case location:
                content = "[位置消息]";
                break;
            case file:
                content = "[文件]";
                break;
            case tip:
                // A tip shows its label only when the recent message can still be loaded;
                // otherwise the content stays empty.
                IMMessage msg = getMessage();
                if (msg != null) {
                    content = "[通知提醒]";
                }
                break;
            case notification:
                // 群通知消息
                content = TeamNotificationHelper.getTeamNotificationText(recentContact.getContactId(), recentContact.getFromAccount(), (NotificationAttachment) recentContact.getAttachment());
                break;
            case robot:
                content = "[机器人消息]";
                break;
            case custom:
                // Custom messages preview the stored message's own content instead of a label.
                IMMessage message = getMessage();
                if (message != null) {
                    content = message.getContent();
                }
                break;
            default:
                break;
        }

        // 群消息，显示来自于谁
        if (recentContact.getSessionType() ==  SessionTypeEnum.Team) {
            String from = recentContact.getFromAccount();
            // For example, team member b sending "hi" gives b's team display name, then ": hi".
            // Empty sender accounts get no prefix.
            if (!TextUtils.isEmpty(from) && !from.equals(TIClientHelper.getInstance().getAccount()) &&
                    !(recentContact.getAttachment() instanceof NotificationAttachment)) {
                // 对于群消息，显示来自于某人。排除自己和通知消息。
                content =  getTeamUserDisplayName(recentContact.getContactId(), from) + ": " + content;

                // An @-mention mark on a contact with no unread messages is cleared. With unread
                // messages, the prefixed text is passed through getAitAlertText.
                if (TeamMemberAitHelper.hasAitMark(recentContact)) {
                    if (recentContact.getUnreadCount() == 0) {
                        TeamMemberAitHelper.clearAitMark(recentContact);
                    } else {
                        content = TeamMemberAitHelper.getAitAlertText(content);
                    }
                }
            }
        }
        return content;
    }

    /**
     * Uses the same blocking UUID lookup as getLastMessage but returns the raw IMMessage, or null
     * when nothing is found.
     */
    private IMMessage getMessage() {
        List<String> uuids = new ArrayList<String>();
        uuids.add(recentContact.getRecentMessageId());
        List<IMMessage> msgs = NIMClient.getService(MsgService.class)
                .queryMessageListByUuidBlock(uuids);
        if (msgs != null && msgs.size() > 0) {
            return msgs.get(0);
        }
        return null;
    }

    /**
     * The name comes from TeamDataCache for this team and account.
     */
    private String getTeamUserDisplayName(String teamId,String account){
        return TeamDataCache.getInstance().getDisplayName(teamId, account);
    }

}
