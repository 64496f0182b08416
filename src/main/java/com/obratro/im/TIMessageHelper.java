/*
 * Static helpers around the NIM MsgService: sending and resending TIMessage wrappers, saving
 * messages to local history without sending, custom notifications, clearing history and unread
 * counts, and registering observers. A send result goes to an optional TICallBack and, on success,
 * to TIMsgObservable observers. The message list panel is told about a new message as soon as its
 * send is issued. Command observers live in a lazily created TICmdObservable held in a static
 * field.
 */
package com.obratro.im;

import android.support.annotation.Nullable;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obratro.im.cache.TeamDataCache;
import com.obratro.im.model.TICmd;
import com.obratro.im.msg.TIChatType;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.msg.TIMsgTransform;
import com.obratro.im.observable.TICmdObservable;
import com.obratro.im.observable.TIMsgObservable;
import com.obratro.im.observable.TIObservable;
import com.obratro.im.utils.JsonParseUtils;
import com.obratro.uikit.session.helper.MessageListPanelHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: IM消息辅助类
 */
public class TIMessageHelper {
    /**
     * Null until the first registerCmdObserver.
     */
    private static TICmdObservable cmdObservable;

    /**
     * The tip reads name + "撤回了一条消息". Team sessions use the sender's member display name. P2P uses
     * "你" when the sender is the current account and "对方" otherwise. Other session types keep an
     * empty name. While logged out getAccount is "", so a P2P recall is then always shown as from
     * the other side.
     */
    public static void sendRecallNotice(TIMessage message) {
        if (message == null || message.getImMessage() == null) {
            return;
        }

        IMMessage inner = message.getImMessage();
        String name = "";
        if (inner.getSessionType() == SessionTypeEnum.Team) {
            name = TeamDataCache.getInstance().getTeamMemberDisplayName(inner.getSessionId(), inner.getFromAccount());

        } else if (inner.getSessionType() == SessionTypeEnum.P2P) {
            if (inner.getFromAccount().equals(TIClientHelper.getInstance().getAccount())) {
                name = "你";
            } else {
                name = "对方";
            }
        }

        TIMessage msg = TIMsgBuilder.buildTipMessage(inner.getSessionId(), message.getChatType(),
                name + "撤回了一条消息");
        // The tip is stamped with the recalled message's time. A zero time falls back to a plain
        // local save.
        TIMessageHelper.saveMessageToLocal(msg, inner.getTime(), true);
    }

    public static void sendSessionNotification(String sessionId, TIChatType type) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionId);
        notification.setSessionType(TIMsgTransform.toSessionType(type));

        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        notification.setConfig(config);

        Map<String, Object> map = new HashMap<>();
        // The content is the JSON of the single entry id "1". Push and unread counting are both
        // disabled.
        map.put("id", "1");
        notification.setContent(JsonParseUtils.toJson(map));
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    public static void sendMessage(TIMessage message) {
        sendMessageWithCallback(message, false, null);
    }

    public static void resendMessage(TIMessage message) {
        sendMessageWithCallback(message, true, null);
    }

    /**
     * Returns without invoking the callback when the message or its inner SDK message is null.
     */
    public static void sendMessageWithCallback(final TIMessage message, boolean isResend,
                                               @Nullable final TICallBack<TIMessage> callback) {
        if (message == null || message.getImMessage() == null) {
            return;
        }

        NIMClient.getService(MsgService.class).sendMessage(message.getImMessage(), isResend)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        handleSendSuccess(param);
                    }

                    // On success the caller's callback runs before the observers are notified.
                    // Failures reach only the callback: the SDK code with "", or -1 with the
                    // exception message.
                    private void handleSendSuccess(Void param) {
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                        TIMsgObservable.getInstance().dispatchMessage(message);
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callback != null) {
                            callback.onFailure(code, "");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callback != null) {
                            callback.onFailure(-1, exception.getMessage());
                        }
                    }
                });

        // Runs right after the send is issued and before any result arrives, so the list shows the
        // message even if sending later fails.
        MessageListPanelHelper helper = MessageListPanelHelper.getInstance();
        helper.notifyAddMessage(message.getImMessage());
    }

    /**
     * Clears local history, then the roaming recent contact, then the open message panel for that
     * id.
     */
    public static void clearChatHistory(String id, TIChatType type) {
        NIMClient.getService(MsgService.class).clearChattingHistory(id, TIMsgTransform.toSessionType(type));
        NIMClient.getService(MsgService.class).deleteRoamingRecentContact(id, TIMsgTransform.toSessionType(type));
        MessageListPanelHelper.getInstance().clearMessages(id);
    }

    public static int getTotalUnreadCount() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    public static void clearUnreadCount(String id, TIChatType type) {
        NIMClient.getService(MsgService.class).clearUnreadCount(id, TIMsgTransform.toSessionType(type));
    }

    /**
     * A negative serverTime is rejected. A positive value is saved with that timestamp, and zero
     * uses the plain save. The message is marked successful and excluded from the unread count
     * either way.
     */
    public static void saveMessageToLocal(TIMessage message, long serverTime, boolean needPush) {
        if (message == null || message.getImMessage() == null || serverTime < 0) {
            return;
        }

        // 消息状态设置成成功
        message.getImMessage().setStatus(MsgStatusEnum.success);
        // 已读消息默认不累加未读数
        message.setUnreadCountDisabled(true);
        // For example, a serverTime of 0 skips this branch and goes to saveMessageToLocal.
        if (serverTime > 0) {
            NIMClient.getService(MsgService.class).saveMessageToLocalEx(message.getImMessage(), needPush, serverTime);
        } else {
            NIMClient.getService(MsgService.class).saveMessageToLocal(message.getImMessage(), needPush);
        }
    }

    /**
     * The text is sent as-is, only to online users, with no push and no unread count.
     */
    public static void sendCustomNotification(String sessionId, final TIChatType type, String text) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionId);
        notification.setSessionType(TIMsgTransform.toSessionType(type));
        notification.setContent(text);
        // 只发送给在线用户
        notification.setSendToOnlineUserOnly(true);

        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        notification.setConfig(config);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }


    public static void registerMessageObserver(TIObservable<List<TIMessage>> observer) {
        TIMsgObservable.getInstance().addObserver(observer);
    }

    public static void unregisterMessageObserver(TIObservable<List<TIMessage>> observer) {
        TIMsgObservable.getInstance().removeObserver(observer);
    }

    /**
     * Creates the observable on the first registration. Unregistering before any registration does
     * nothing.
     */
    public static void registerCmdObserver(TIObservable<TICmd> observer) {
        if (cmdObservable == null) {
            cmdObservable = new TICmdObservable();
        }
        cmdObservable.addObserver(observer);
    }

    public static void unregisterCmdObserver(TIObservable<TICmd> observer) {
        if (cmdObservable != null) {
            cmdObservable.removeObserver(observer);
        }
    }
}
