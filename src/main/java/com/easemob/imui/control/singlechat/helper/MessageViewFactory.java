/*
 * Chooses and fills the list row view for one chat message. The message is classified in order:
 * Kber messages by their Kber type, then messages whose apply type is 7, then apply types 1 to 6
 * by message identity, and finally everything else by SDK message type and the messageIdentity
 * attribute. Most branches take a MessageItemView from the static map
 * MessageItemView.mapMessageItemView, creating it and storing it under a string key on first use,
 * so one instance per key serves every row of that kind. The chosen view gets the context, message
 * and adapter and then builds the row from convertView. System-tip cases instead build and return
 * a fresh SystemTipHolder view directly.
 */
package com.easemob.imui.control.singlechat.helper;

import android.content.Context;
import android.text.Spannable;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.kber.KberMessageSendHelper;
import com.easemob.chatuidemo.utils.ChatUtils;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.easemob.imui.control.emotion.viewhold.SystemTipHolder;
import com.easemob.imui.control.singlechat.adapter.AMessageAdapter;
import com.easemob.imui.control.singlechat.view.MessageItemView;
import com.easemob.imui.control.singlechat.view.MessageItemViewApply;
import com.easemob.imui.control.singlechat.view.MessageItemViewDemand;
import com.easemob.imui.control.singlechat.view.MessageItemViewEngage;
import com.easemob.imui.control.singlechat.view.MessageItemViewHouse;
import com.easemob.imui.control.singlechat.view.MessageItemViewImage;
import com.easemob.imui.control.singlechat.view.MessageItemViewSeeHouse;
import com.easemob.imui.control.singlechat.view.MessageItemViewShareContent;
import com.easemob.imui.control.singlechat.view.MessageItemViewSystemTip;
import com.easemob.imui.control.singlechat.view.MessageItemViewText;
import com.easemob.imui.control.singlechat.view.MessageItemViewVoice;

/**
 *
 *
 * 消息界面条目的创建工厂，所有的消息实体请在此录入
 */
public class MessageViewFactory {

    /**
     * Returns the row view for position; convertView is passed through to constructView, so each
     * MessageItemView decides whether a recycled row is reused.
     */
    public static View getView(Context context, EMMessage message, AMessageAdapter amessageAdapter, View convertView, int position) {

        MessageItemView messageItemView = null;
        EMMessage.Type type = message.getType();

        // Checked first, so a Kber message is never routed by apply type or SDK type, even if it
        // also carries those attributes.
        if (KberMessageSendHelper.isKberMessage(message)) {
            switch (KberMessageSendHelper.getKberMessageType(message)) {
                case KberMessageSendHelper.KBER_MESSAGE_TYPE_HOUSE:
                    //匹配房
                    if (null == MessageItemView.mapMessageItemView.get("house")) {
                        messageItemView = new MessageItemViewHouse();
                        MessageItemView.mapMessageItemView.put("house", messageItemView);
                    } else {
                        messageItemView = MessageItemView.mapMessageItemView.get("house");
                    }
                    break;
                case KberMessageSendHelper.KBER_MESSAGE_TYPE_SEE_HOUSE:
                    //预约看房
                    if (null == MessageItemView.mapMessageItemView.get("seehouse")) {
                        messageItemView = new MessageItemViewSeeHouse();
                        MessageItemView.mapMessageItemView.put("seehouse", messageItemView);
                    } else {
                        messageItemView = MessageItemView.mapMessageItemView.get("seehouse");
                    }
                    break;
                case KberMessageSendHelper.KBER_MESSAGE_TYPE_DEMAND:
                    //需求
                    if (null == MessageItemView.mapMessageItemView.get("demand")) {
                        messageItemView = new MessageItemViewDemand();
                        MessageItemView.mapMessageItemView.put("demand", messageItemView);
                    } else {
                        messageItemView = MessageItemView.mapMessageItemView.get("demand");
                    }
                    break;
                case KberMessageSendHelper.KBER_MESSAGE_TYPE_ENGAGE:
                    //报备
                    if (null == MessageItemView.mapMessageItemView.get("engage")) {
                        messageItemView = new MessageItemViewEngage();
                        MessageItemView.mapMessageItemView.put("engage", messageItemView);
                    } else {
                        messageItemView = MessageItemView.mapMessageItemView.get("engage");
                    }
                    break;
                case KberMessageSendHelper.KBER_MESSAGE_TYPE_SHARECONTENT:
                    //分享的内容
                    if (null == MessageItemView.mapMessageItemView.get("sharecontent")) {
                        messageItemView = new MessageItemViewShareContent();
                        MessageItemView.mapMessageItemView.put("sharecontent", messageItemView);
                    } else {
                        messageItemView = MessageItemView.mapMessageItemView.get("sharecontent");
                    }
                    break;
                default:
                    break;

            }
        } else if (ChatUtils.getApplyType(message) == 7) {
            //申请类型为7时按系统消息显示
            SystemTipHolder holder = new SystemTipHolder();
            View customView = holder.createView(context);
            Spannable span = SmileUtils.getSmiledText(context, ((TextMessageBody) message.getBody()).getMessage());
            holder.setViewData(span);
            return customView;
        } else {
            // Apply types 1 to 6 are handled alike; the inner switch on message identity decides
            // between the apply card and a plain tip.
            switch (ChatUtils.getApplyType(message)) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    switch (ChatUtils.getMessageIdentity(message)) {
                        // Identity 1 shows the shared apply view; identities 2 and 3 fall through
                        // to the tip branch below.
                        case 1://当前为申请对象
                            if (null == MessageItemView.mapMessageItemView.get("apply")) {
                                messageItemView = new MessageItemViewApply();
                                MessageItemView.mapMessageItemView.put("apply", messageItemView);
                            } else {
                                messageItemView = MessageItemView.mapMessageItemView.get("apply");
                            }
                            break;
                        case 2:
                        case 3:
                            SystemTipHolder holder = new SystemTipHolder();
                            View customView = holder.createView(context);
                            Spannable span = SmileUtils.getSmiledText(context, ((TextMessageBody) message.getBody()).getMessage());
                            holder.setViewData(span);
                            return customView;
                        default:
                            break;
                    }
                    break;
                default://非申请类型消息
                {
                    if (type == EMMessage.Type.TXT) {
                        // messageIdentity defaults to 0 when the attribute is absent, so a plain
                        // text message without it goes to the txt view. A value of 3 or
                        // KBER_MESSAGE_TYPE_LOCAL_DEMAND routes to the shared systemtip view
                        // instead.
                        if (message.getIntAttribute("messageIdentity", 0) == 3
                                || message.getIntAttribute("messageIdentity", 0) == KberMessageSendHelper.KBER_MESSAGE_TYPE_LOCAL_DEMAND) {
                            if (null == MessageItemView.mapMessageItemView.get("systemtip")) {
                                messageItemView = new MessageItemViewSystemTip();
                                MessageItemView.mapMessageItemView.put("systemtip", messageItemView);
                            } else {
                                messageItemView = MessageItemView.mapMessageItemView.get("systemtip");
                            }
                        } else {
                            if (null == MessageItemView.mapMessageItemView.get("txt")) {
                                messageItemView = new MessageItemViewText();
                                MessageItemView.mapMessageItemView.put("txt", messageItemView);
                            } else {
                                messageItemView = MessageItemView.mapMessageItemView.get("txt");
                            }
                        }
                    } else if (type == EMMessage.Type.IMAGE) {
                        // Image and voice messages each get one shared view, under the keys image
                        // and voice.
                        if (null == MessageItemView.mapMessageItemView.get("image")) {
                            messageItemView = new MessageItemViewImage();
                            MessageItemView.mapMessageItemView.put("image", messageItemView);
                        } else {
                            messageItemView = MessageItemView.mapMessageItemView.get("image");
                        }
                    } else if (type == EMMessage.Type.VOICE) {
                        if (null == MessageItemView.mapMessageItemView.get("voice")) {
                            messageItemView = new MessageItemViewVoice();
                            MessageItemView.mapMessageItemView.put("voice", messageItemView);
                        } else {
                            messageItemView = MessageItemView.mapMessageItemView.get("voice");
                        }
                    } else {
                        //其他消息类型按系统提示显示
                        SystemTipHolder holder = new SystemTipHolder();
                        View customView = holder.createView(context);
                        // Unlike the other tip branches, this one checks the body type, so any
                        // non-text body shows an empty tip instead of failing the cast.
                        String tipText = message.getBody() instanceof TextMessageBody
                                ? ((TextMessageBody) message.getBody()).getMessage() : "";
                        Spannable span = SmileUtils.getSmiledText(context, tipText);
                        holder.setViewData(span);
                        return customView;
                    }
                    break;
                }
            }
        }

        // Parameters are set before constructView because the same instance is reused for many
        // messages.
        messageItemView.setParameters(context, message, amessageAdapter);

        View view = messageItemView.constructView(convertView, position);
        return view;

    }

}
