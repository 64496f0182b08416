/*
 * Marks a recent contact as having an @-mention with a key in its extension map. hasAitMark tests
 * for the key, clearAitMark removes it and saves the contact through MsgService.updateRecent, and
 * getAitAlertText prefixes the preview text.
 */
package com.obratro.uikit.recent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

/**
 * 群消息中"有人@我"的标记：记在最近会话的扩展字段中
 */
public class TeamMemberAitHelper {
    private static final String KEY_AIT = "ait";

    public static boolean hasAitMark(RecentContact recentContact) {
        if (recentContact == null) {
            return false;
        }
        Map<String, Object> ext = recentContact.getExtension();
        // Only the key's presence counts; its value is never read.
        return ext != null && ext.containsKey(KEY_AIT);
    }

    /**
     * 去掉@标记并保存到最近会话
     */
    public static void clearAitMark(RecentContact recentContact) {
        if (recentContact == null) {
            return;
        }
        Map<String, Object> ext = recentContact.getExtension();
        // Without the key there is nothing to remove, so no update is written.
        if (ext == null || !ext.containsKey(KEY_AIT)) {
            return;
        }
        ext.remove(KEY_AIT);
        recentContact.setExtension(ext);
        NIMClient.getService(MsgService.class).updateRecent(recentContact);
    }

    /**
     * 会话列表中带@提醒的显示文字
     */
    public static String getAitAlertText(String content) {
        return "[有人@你] " + content;
    }
}
