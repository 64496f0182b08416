/*
 * Builds the conversation-list text for a team notification. A null attachment gives an empty
 * string; otherwise the result is the cached team name in brackets. The sender account and the
 * attachment content are never read.
 */
package com.obratro.uikit.session.helper;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.obratro.im.cache.TeamDataCache;

/**
 * 群通知消息在会话列表中的显示文字
 */
public class TeamNotificationHelper {

    /**
     * "群名：群信息有更新"；没有通知内容时返回""
     */
    public static String getTeamNotificationText(String teamId, String fromAccount, NotificationAttachment attachment) {
        if (attachment == null) {
            return "";
        }
        return "[" + TeamDataCache.getInstance().getTeamName(teamId) + "] 群信息有更新";
    }
}
