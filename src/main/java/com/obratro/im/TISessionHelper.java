/*
 * Initialised once through init, which creates a forward filter and a revoke filter held in static
 * fields and subscribes to NIM revoke notifications. Each revoke notice is wrapped as a TIMessage
 * and passed to TIMessageHelper.sendRecallNotice. getRevokeFilter returns null until init has run.
 */
package com.obratro.im;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.obratro.im.msg.TIMessage;
import com.obratro.uikit.session.module.MsgForwardFilter;
import com.obratro.uikit.session.module.MsgRevokeFilter;

public class TISessionHelper {

    private static MsgForwardFilter forwardFilter;  // 转发过滤器
    private static MsgRevokeFilter revokeFilter;    // 消息撤回过滤器

    /**
     * ***************************************** 会话窗口 **************************************
     */
    public static void init() {
        // 消息转发过滤器
        initForwardFilter();

        // 消息撤回过滤器
        initRevokeFilter();
        // 注册撤回消息
        observeRevokeMessages();
    }

    /**
     * 消息转发过滤器
     */
    private static void initForwardFilter() {
        // The anonymous subclass overrides nothing, so MsgForwardFilter's own behaviour applies.
        forwardFilter = new MsgForwardFilter() {
        };
    }

    /**
     * 消息撤回器
     */
    private static void initRevokeFilter() {
        revokeFilter = new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Any message that carries an attachment is ignored by the revoke filter. A
                // message with a null attachment is not.
                return message.getAttachment() != null;
            }
        };
    }

    public static MsgRevokeFilter getRevokeFilter() {
        return revokeFilter;
    }

    /**
     * 监听撤回消息通知
     */
    private static void observeRevokeMessages() {
        Observer<RevokeMsgNotification> revokeNotice = new Observer<RevokeMsgNotification>() {
            @Override
            public void onEvent(RevokeMsgNotification message) {
				/*
                 * 常规判空逻辑
                 */
                if (message == null) return;
                // The notification's message is the one that was revoked.
                TIMessageHelper.sendRecallNotice(new TIMessage(message.getMessage()));
            }
        };
        // Passing true registers the observer. Each init call adds another one, so a repeated init
        // would send one recall notice per registration.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeNotice, true);
    }
}
