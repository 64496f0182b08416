/*
 * Reads the apply attributes carried on chat messages, turns an apply type into its display text
 * from a string array resource, and totals unread counts from the chat SDK's conversations. The
 * attribute readers only pass a key and a default of 0, so a message without an attribute reads as
 * type 0, identity 0 and state unhandled.
 */
package com.easemob.chatuidemo.utils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.DemoApplication;
import com.kakao.topbroker.R;

/**
 * 读取申请类消息的属性：申请类型"applyType"、消息身份"messageIdentity"、申请状态"applyState"，
 * 缺少时都按0
 */
public class ChatUtils {

    /**
     * 申请类型：1到6为各类申请，7按系统消息显示，0不是申请消息
     */
    public static int getApplyType(EMMessage message) {
        return message.getIntAttribute("applyType", 0);
    }

    /**
     * 消息身份：1当前为申请对象，2、3为提示
     */
    public static int getMessageIdentity(EMMessage message) {
        return message.getIntAttribute("messageIdentity", 0);
    }

    /**
     * 申请状态：0未处理，1通过，2未通过
     */
    public static int getApplyState(EMMessage message) {
        return message.getIntAttribute("applyState", 0);
    }

    public static String getApplyTypeString(EMMessage message) {
        return getApplyTypeString(getApplyType(message));
    }

    /**
     * 申请类型的文字；没有对应文字的类型返回""
     */
    public static String getApplyTypeString(int applyType) {
        String[] types = DemoApplication.getInstance().getResources().getStringArray(R.array.im_apply_types);
        // Type n maps to array index n-1. If the array has six entries, type 3 gives the third
        // entry, and 0 or 7 give an empty string.
        if (applyType >= 1 && applyType <= types.length) {
            return types[applyType - 1];
        }
        return "";
    }

    /**
     * 经纪圈（环信）全部会话的未读消息数
     */
    public static int haveUnClub() {
        int count = 0;
        // Sums unread counts over every conversation the chat manager returns; with no
        // conversations the total is 0.
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * 与该经纪人会话的未读消息数
     */
    public static int targetBrokerUnReadNum(String hxUserName) {
        EMConversation conversation = EMChatManager.getInstance().getConversation(hxUserName);
        // A missing conversation counts as 0 unread instead of failing.
        return conversation == null ? 0 : conversation.getUnreadMsgCount();
    }
}
