// Stand-in for the Easemob IM SDK (com.easemob.chat.EMConversation): the messages exchanged with
// one user or group, kept in memory by the stand-in chat server, with the count of unread ones.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String userName;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private int unreadMsgCount;
    private String extField;

    EMConversation(String userName, EMConversationType type) {
        this.userName = userName;
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type != EMConversationType.Chat;
    }

    public synchronized void addMessage(EMMessage message) {
        for (EMMessage kept : messages) {
            if (kept.getMsgId().equals(message.getMsgId())) {
                return;
            }
        }
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        messages.add(index, message);
        if (message.direct == EMMessage.Direct.RECEIVE && message.isUnread()) {
            unreadMsgCount++;
        }
    }

    public synchronized List<EMMessage> getAllMessages() {
        return messages;
    }

    /** The message at the position, which counts as read from then on. */
    public synchronized EMMessage getMessage(int position) {
        EMMessage message = messages.get(position);
        if (message.isUnread()) {
            message.setUnread(false);
            if (unreadMsgCount > 0) {
                unreadMsgCount--;
            }
        }
        return message;
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized void removeMessage(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(msgId)) {
                EMMessage removed = messages.remove(i);
                if (removed.isUnread() && unreadMsgCount > 0) {
                    unreadMsgCount--;
                }
                return;
            }
        }
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
        unreadMsgCount = 0;
    }

    /**
     * Older messages than startMsgId that are not in memory yet. The stand-in keeps every message
     * of the conversation in memory, so there are none to load.
     */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        return new ArrayList<EMMessage>();
    }

    /** As loadMoreMsgFromDB, for a group. */
    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return new ArrayList<EMMessage>();
    }

    public void setExtField(String extField) {
        this.extField = extField;
    }

    public String getExtField() {
        return extField;
    }
}
