// Stand-in for the Easemob IM SDK (com.easemob.chat.EMChatManager): the chat server is this object.
// A login is taken as given; conversations and their messages are kept in memory, so what is sent
// or imported can be read back. Sent messages succeed while someone is logged in, else fail.
// Callbacks are answered, as the SDK answers them, a moment later (here on the main thread). No
// other party is connected: what comes from others is what the app's server hands to the chat
// server's own API (sendMessageFor: messages sent on a user's behalf, which the addressee and the
// sender have, each now or on logging in); no ack or room event comes in for the listeners.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private static final int NOT_LOGGED_IN = -1;
    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners =
            new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private final List<EMChatRoomChangeListener> chatRoomListeners = new ArrayList<EMChatRoomChangeListener>();
    /** Messages sent on others' behalf, by the party who is to have them, until he logs in. */
    private final Map<String, List<EMMessage>> inbox = new LinkedHashMap<String, List<EMMessage>>();
    private String currentUser;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(final String userName, String password, final EMCallBack callback) {
        synchronized (this) {
            currentUser = userName;
            List<EMMessage> waiting = inbox.remove(userName);
            for (EMMessage message : waiting == null ? new ArrayList<EMMessage>() : waiting) {
                importMessage(message, true);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners)) {
                    listener.onConnected();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** Ends the session: no one is logged in, so what comes for the user waits until he logs in again. */
    public synchronized void logout() {
        currentUser = null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void loadAllConversations() {
    }

    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        return new Hashtable<String, EMConversation>(conversations);
    }

    public EMConversation getConversation(String userName) {
        return getConversationByType(userName, EMConversation.EMConversationType.Chat);
    }

    public synchronized EMConversation getConversationByType(String userName, EMConversation.EMConversationType type) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName, type);
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    public boolean deleteConversation(String userName) {
        return deleteConversation(userName, false, true);
    }

    public synchronized boolean deleteConversation(String userName, boolean isGroup, boolean deleteMessages) {
        return conversations.remove(userName) != null;
    }

    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        if (message.getFrom() == null) {
            message.setFrom(currentUser);
        }
        message.status = EMMessage.Status.INPROGRESS;
        getConversationByType(message.getTo(), typeOf(message.getChatType())).addMessage(message);
        final boolean loggedIn = currentUser != null;
        post(new Runnable() {
            @Override
            public void run() {
                message.status = loggedIn ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
                message.isDelivered = loggedIn;
                if (callback == null) {
                    return;
                }
                if (loggedIn) {
                    callback.onSuccess();
                } else {
                    callback.onError(NOT_LOGGED_IN, "not logged in");
                }
            }
        });
    }

    public void importMessage(EMMessage message, boolean addToConversation) {
        if (addToConversation) {
            String peer = message.direct == EMMessage.Direct.RECEIVE ? message.getFrom() : message.getTo();
            getConversationByType(peer, typeOf(message.getChatType())).addMessage(message);
        }
    }

    /**
     * A text message with its attributes from {@code from} to {@code to}, at {@code time}: the addressee has it in
     * the sender's conversation, the sender in the addressee's (as his own, from another device), each now or on
     * logging in.
     */
    public synchronized void sendMessageFor(String from, String to, String text, Map<String, Object> attributes,
                                            long time) {
        for (String party : new String[]{to, from}) {
            EMMessage message = new EMMessage(EMMessage.Type.TXT);
            message.direct = party.equals(to) ? EMMessage.Direct.RECEIVE : EMMessage.Direct.SEND;
            message.status = EMMessage.Status.SUCCESS;
            message.setFrom(from);
            message.setTo(to);
            message.setMsgTime(time);
            message.setUnread(party.equals(to));
            message.addBody(new TextMessageBody(text));
            for (Map.Entry<String, Object> attribute : attributes.entrySet()) {
                if (attribute.getValue() instanceof Integer) {
                    message.setAttribute(attribute.getKey(), (Integer) attribute.getValue());
                } else {
                    message.setAttribute(attribute.getKey(), String.valueOf(attribute.getValue()));
                }
            }
            deliver(party, message);
        }
    }

    /** Hands {@code party} the message: now if he is logged in (the listeners are told), else on logging in. */
    private void deliver(String party, final EMMessage message) {
        if (party.equals(currentUser)) {
            importMessage(message, true);
            final List<EMEventListener> told = new ArrayList<EMEventListener>();
            for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> listener : eventListeners.entrySet()) {
                if (listener.getValue().contains(EMNotifierEvent.Event.EventNewMessage)) {
                    told.add(listener.getKey());
                }
            }
            post(new Runnable() {
                @Override
                public void run() {
                    for (EMEventListener listener : told) {
                        listener.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
                    }
                }
            });
        } else {
            List<EMMessage> waiting = inbox.get(party);
            if (waiting == null) {
                waiting = new ArrayList<EMMessage>();
                inbox.put(party, waiting);
            }
            waiting.add(message);
        }
    }

    public void ackMessageRead(String userName, String msgId) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            return;
        }
        for (EMMessage message : conversation.getAllMessages()) {
            if (message.getMsgId().equals(msgId)) {
                message.isAcked = true;
            }
        }
    }

    public void setMessageListened(EMMessage message) {
        message.setListened(true);
    }

    /** Downloads the file of a message: the stand-in server keeps the sender's file, if it exists. */
    public void asyncFetchMessage(final EMMessage message) {
        if (!(message.getBody() instanceof FileMessageBody)) {
            return;
        }
        final FileMessageBody body = (FileMessageBody) message.getBody();
        final boolean found = body.getLocalUrl() != null && new File(body.getLocalUrl()).exists();
        message.status = found ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
        post(new Runnable() {
            @Override
            public void run() {
                if (body.downloadCallback == null) {
                    return;
                }
                if (found) {
                    body.downloadCallback.onSuccess();
                } else {
                    body.downloadCallback.onError(-1, "file not found: " + body.getLocalUrl());
                }
            }
        });
    }

    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        eventListeners.put(listener, new ArrayList<EMNotifierEvent.Event>(Arrays.asList(events)));
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    public synchronized void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public synchronized void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        if (!chatRoomListeners.contains(listener)) {
            chatRoomListeners.add(listener);
        }
    }

    public synchronized void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public synchronized void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
        chatRoomListeners.remove(listener);
    }

    public synchronized void leaveChatRoom(String roomId) {
        conversations.remove(roomId);
    }

    /** Runs the task on the main thread, after what runs there now. */
    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
        switch (chatType) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }
}
