/*
 * Wraps one SDK IMMessage and exposes a few of its fields, converting the session type to
 * TIChatType through TIMsgTransform. After construction the wrapped message is never null, because
 * a missing one is replaced by an empty P2P message from the current account, so the getters read
 * it directly.
 */
package com.obratro.im.msg;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obratro.im.TIClientHelper;

import java.io.Serializable;
import java.util.Map;

/**
 * 消息
 */
public class TIMessage extends TIMsgBase implements Serializable {

    private IMMessage imMessage;

    public TIMessage(IMMessage imMessage) {
        if (imMessage == null)
            imMessage = MessageBuilder.createEmptyMessage(TIClientHelper.getInstance().getAccount(), SessionTypeEnum.P2P, System.currentTimeMillis());
        this.imMessage = imMessage;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public String getFromAccount() {
        return imMessage.getFromAccount();
    }

    public TIChatType getChatType() {
        return TIMsgTransform.toChatType(imMessage.getSessionType());
    }

    public String getContent() {
        return imMessage.getContent();
    }


    /**
     * 设置是否计算未读
     *
     * @param unreadCountDisabled true，不计入未读
     */
    public void setUnreadCountDisabled(boolean unreadCountDisabled) {
        if (imMessage != null) {
            // A missing config is created so the flag can be stored; passing true sets
            // enableUnreadCount to false, so the message is left out of the unread count.
            CustomMessageConfig config = imMessage.getConfig();
            if (config == null) config = new CustomMessageConfig();
            config.enableUnreadCount = !unreadCountDisabled;
            imMessage.setConfig(config);
        }
    }

    public Map<String, Object> getRemoteExtension() {
        return imMessage.getRemoteExtension();
    }

    @Override
    public boolean equals(Object target) {
        // Equality is delegated to the SDK's isTheSame; a null or non-TIMessage target is never
        // equal.
        if (target != null)
            if (target instanceof TIMessage) {
                TIMessage ticMsg = (TIMessage) target;
                if (imMessage != null)
                    return imMessage.isTheSame(ticMsg.getImMessage());
            }
        return false;
    }
}
