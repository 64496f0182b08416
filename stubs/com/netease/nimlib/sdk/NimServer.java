// Part of the stand-in for the NetEase IM SDK (not an SDK class): the chat server, in memory,
// behind every service that NIMClient.getService hands out. A login is taken as given (status
// LOGINED, then the data sync begins and completes). Messages sent or saved are kept per session
// with a recent contact per session and its unread count, so that they can be read back; sent
// messages succeed while logged in, else fail (408, as an unconnected client's do). The
// registered observers are told, and the callbacks answered, a moment later on the main thread,
// as the SDK does. No other party is connected: what comes from others is what the app's server
// hands to the chat server's own API (updateUser, sendMessageFor, sendCustomMessageFor: users' cards,
// and messages sent on a user's behalf, which the addressee, and the sender of a custom one, have on
// logging in). No team exists on it.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Serves every SDK service from memory inside the app, where the SDK talks to its servers.
 * Sessions and recent contacts are keyed by session type and id, and keep() files each message and
 * brings its recent contact up to date. Observer events and request callbacks are posted to the
 * main looper, and the observer list is copied when the event runs. Nothing persists: a new
 * process starts with no messages, contacts, cards or blacklist.
 */
public final class NimServer implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
        FriendService, TeamService, UserService, UserServiceObserve {

    private static final int CODE_NOT_CONNECTED = 408;
    private static final NimServer INSTANCE = new NimServer();

    SDKOptions options = new SDKOptions();
    NimStrings strings = new NimStrings();

    private String account;
    private final Map<String, List<Message>> sessions = new LinkedHashMap<String, List<Message>>();
    private final Map<String, Recent> recents = new LinkedHashMap<String, Recent>();
    private final Set<String> blackList = new HashSet<String>();
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    /** Messages sent on others' behalf, by addressee, until the addressee logs in. */
    private final Map<String, List<Message>> inbox = new LinkedHashMap<String, List<Message>>();
    private final List<Observer<StatusCode>> statusObservers = new ArrayList<Observer<StatusCode>>();
    private final List<Observer<LoginSyncStatus>> syncObservers = new ArrayList<Observer<LoginSyncStatus>>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<Observer<List<IMMessage>>>();
    private final List<Observer<CustomNotification>> notificationObservers = new ArrayList<Observer<CustomNotification>>();
    private final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<Observer<List<RecentContact>>>();
    private final List<Observer<RecentContact>> recentDeletedObservers = new ArrayList<Observer<RecentContact>>();
    private final List<Observer<RevokeMsgNotification>> revokeObservers = new ArrayList<Observer<RevokeMsgNotification>>();
    private final List<Observer<List<NimUserInfo>>> userObservers = new ArrayList<Observer<List<NimUserInfo>>>();

    private NimServer() {
    }

    public static NimServer get() {
        return INSTANCE;
    }

    synchronized void init(LoginInfo loginInfo, SDKOptions sdkOptions) {
        if (sdkOptions != null) {
            options = sdkOptions;
        }
        if (loginInfo != null) {
            logIn(loginInfo.getAccount());
        }
    }

    private void logIn(String loginAccount) {
        account = loginAccount;
        List<Message> waiting = inbox.remove(loginAccount);
        if (waiting != null) {
            for (Message message : waiting) {
                keep(message);
            }
        }
        tell(statusObservers, StatusCode.LOGINED);
        tell(syncObservers, LoginSyncStatus.BEGIN_SYNC);
        tell(syncObservers, LoginSyncStatus.SYNC_COMPLETED);
    }

    // ---- AuthService

    @Override
    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        // Only the account is read: the token is ignored and the login never fails. The SDK checks
        // the account and token with its server and can answer a failure code.
        logIn(info.getAccount());
        return answer(info, 0);
    }

    @Override
    public synchronized void logout() {
        account = null;
    }

    // ---- AuthServiceObserver

    @Override
    public synchronized void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        enrol(statusObservers, observer, register);
    }

    @Override
    public synchronized void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        enrol(syncObservers, observer, register);
    }

    // ---- MsgService

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // The resend flag is ignored here. The SDK uses it to mark a retry of a failed message.
        Message sent = (Message) message;
        sent.status = account == null ? MsgStatusEnum.fail : MsgStatusEnum.success;
        Recent recent = keep(sent);
        tell(recentObservers, Collections.<RecentContact>singletonList(recent));
        return answer(null, account == null ? CODE_NOT_CONNECTED : 0);
    }

    /** No other party is connected: a custom notification reaches nobody. */
    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return answer(null, account == null ? CODE_NOT_CONNECTED : 0);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        return saveMessageToLocalEx(message, notify, 0);
    }

    @Override
    public synchronized InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        Message saved = (Message) message;
        if (time > 0) {
            saved.time = time;
        }
        Recent recent = keep(saved);
        if (notify) {
            tell(receiveObservers, Collections.<IMMessage>singletonList(saved));
            tell(recentObservers, Collections.<RecentContact>singletonList(recent));
        }
        return answer(null, 0);
    }

    @Override
    public synchronized void clearChattingHistory(String sessionId, SessionTypeEnum sessionType) {
        sessions.remove(key(sessionId, sessionType));
    }

    /** The server's roaming copy of the recent contact: the stand-in keeps none apart. */
    @Override
    public InvocationFuture<Void> deleteRoamingRecentContact(String contactId, SessionTypeEnum sessionType) {
        return answer(null, 0);
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (Recent recent : recents.values()) {
            total += recent.unreadCount;
        }
        return total;
    }

    @Override
    public synchronized void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        Recent recent = recents.get(key(sessionId, sessionType));
        if (recent != null && recent.unreadCount > 0) {
            recent.unreadCount = 0;
            tell(recentObservers, Collections.<RecentContact>singletonList(recent));
        }
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return answer(queryRecentContactsBlock(), 0);
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> list = new ArrayList<RecentContact>(recents.values());
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    @Override
    public synchronized void deleteRecentContact2(String sessionId, SessionTypeEnum sessionType) {
        Recent recent = recents.remove(key(sessionId, sessionType));
        if (recent != null) {
            tell(recentDeletedObservers, (RecentContact) recent);
        }
    }

    @Override
    public synchronized void updateRecent(RecentContact recent) {
        tell(recentObservers, Collections.singletonList(recent));
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> found = new ArrayList<IMMessage>();
        for (List<Message> messages : sessions.values()) {
            for (Message message : messages) {
                if (uuids.contains(message.uuid)) {
                    found.add(message);
                }
            }
        }
        return found;
    }

    /**
     * Up to limit messages of the anchor's session next to it, older (QUERY_OLD) or newer than its
     * time, the anchor itself left out, in time order (ascending when asc).
     */
    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor,
                                                                          QueryDirectionEnum direction,
                                                                          int limit, boolean asc) {
        List<Message> messages = sessions.get(key(anchor.getSessionId(), anchor.getSessionType()));
        List<IMMessage> found = new ArrayList<IMMessage>();
        if (messages != null) {
            List<Message> sorted = new ArrayList<Message>(messages);
            Collections.sort(sorted, new Comparator<Message>() {
                @Override
                public int compare(Message a, Message b) {
                    return Long.compare(a.time, b.time);
                }
            });
            boolean old = direction == QueryDirectionEnum.QUERY_OLD;
            for (Message message : sorted) {
                boolean side = old ? message.time <= anchor.getTime() : message.time >= anchor.getTime();
                if (side && !message.isTheSame(anchor)) {
                    found.add(message);
                }
            }
            if (found.size() > limit) {
                found = old ? new ArrayList<IMMessage>(found.subList(found.size() - limit, found.size()))
                        : new ArrayList<IMMessage>(found.subList(0, limit));
            }
            if (!asc) {
                Collections.reverse(found);
            }
        }
        return answer(found, 0);
    }

    // ---- MsgServiceObserve

    @Override
    public synchronized void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        enrol(receiveObservers, observer, register);
    }

    @Override
    public synchronized void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        enrol(notificationObservers, observer, register);
    }

    @Override
    public synchronized void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        enrol(recentObservers, observer, register);
    }

    @Override
    public synchronized void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        enrol(recentDeletedObservers, observer, register);
    }

    @Override
    public synchronized void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        // Observers registered here are never told, since no message can be revoked. The SDK tells
        // them when a message in a session is revoked.
        enrol(revokeObservers, observer, register);
    }

    // ---- FriendService

    @Override
    public synchronized InvocationFuture<Void> addToBlackList(String blocked) {
        // The blacklist is only recorded: deliver() never checks it, so a blocked user's messages
        // still arrive. With the SDK, messages from a blacklisted account are not delivered.
        blackList.add(blocked);
        return answer(null, 0);
    }

    @Override
    public synchronized InvocationFuture<Void> removeFromBlackList(String blocked) {
        blackList.remove(blocked);
        return answer(null, 0);
    }

    @Override
    public synchronized boolean isInBlackList(String other) {
        return blackList.contains(other);
    }

    // ---- the chat server's own API, which the app's server calls

    /** Makes or updates a user's card. */
    public synchronized void updateUser(String user, String name, String avatar, String mobile, String extension) {
        User card = new User(user, name, avatar, mobile, extension);
        users.put(user, card);
        tell(userObservers, Collections.<NimUserInfo>singletonList(card));
    }

    /** A text message from {@code from} to {@code to}, at {@code time}; the addressee has it now or on logging in. */
    public synchronized void sendMessageFor(String from, String to, String text, long time) {
        deliver(to, new Message(from, SessionTypeEnum.P2P, MsgTypeEnum.text, text, null, time, from));
    }

    /**
     * A custom message (its text and remote extension) from {@code from} to {@code to}, at {@code time}: the
     * addressee has it in the sender's session, the sender in the addressee's (as his own, from another device),
     * each now or on logging in.
     */
    public synchronized void sendCustomMessageFor(String from, String to, String text, Map<String, Object> extension,
                                                  long time) {
        for (String party : new String[]{to, from}) {
            Message message = new Message(party.equals(to) ? from : to, SessionTypeEnum.P2P, MsgTypeEnum.custom, text,
                    null, time, from);
            message.remoteExtension = extension;
            deliver(party, message);
        }
    }

    /** Hands {@code to} the message: now if he is logged in, else on logging in. */
    private void deliver(String to, Message message) {
        message.status = MsgStatusEnum.success;
        if (to.equals(account)) {
            Recent recent = keep(message);
            tell(receiveObservers, Collections.<IMMessage>singletonList(message));
            tell(recentObservers, Collections.<RecentContact>singletonList(recent));
        } else {
            List<Message> waiting = inbox.get(to);
            if (waiting == null) {
                waiting = new ArrayList<Message>();
                inbox.put(to, waiting);
            }
            waiting.add(message);
        }
    }

    // ---- TeamService: no team exists

    @Override
    public List<Team> queryTeamListBlock() {
        return new ArrayList<Team>();
    }

    @Override
    public Team queryTeamBlock(String teamId) {
        return null;
    }

    @Override
    public TeamMember queryTeamMemberBlock(String teamId, String member) {
        return null;
    }

    // ---- UserService, UserServiceObserve: the cards that the app's server made

    @Override
    public synchronized List<NimUserInfo> getAllUserInfo() {
        return new ArrayList<NimUserInfo>(users.values());
    }

    @Override
    public synchronized NimUserInfo getUserInfo(String user) {
        return users.get(user);
    }

    @Override
    public synchronized InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        // Answers only from the cards that updateUser made, so accounts without a card are left
        // out, and it answers the same way offline. The SDK fetches the cards from its server.
        List<NimUserInfo> found = new ArrayList<NimUserInfo>();
        for (String user : accounts) {
            if (users.containsKey(user)) {
                found.add(users.get(user));
            }
        }
        return answer(found, 0);
    }

    @Override
    public synchronized void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        enrol(userObservers, observer, register);
    }

    // ---- the store

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + "/" + sessionId;
    }

    /** Keeps the message in its session (once) and brings the session's recent contact up to it. */
    private Recent keep(Message message) {
        String key = key(message.sessionId, message.sessionType);
        List<Message> messages = sessions.get(key);
        if (messages == null) {
            messages = new ArrayList<Message>();
            sessions.put(key, messages);
        }
        boolean added = !messages.contains(message);
        if (added) {
            messages.add(message);
        }
        Recent recent = recents.get(key);
        if (recent == null) {
            recent = new Recent(message.sessionId, message.sessionType);
            recents.put(key, recent);
        }
        if (message.time >= recent.time) {
            recent.fromAccount = message.fromAccount;
            recent.recentMessageId = message.uuid;
            recent.msgType = message.msgType;
            recent.msgStatus = message.status;
            recent.content = message.content;
            recent.attachment = message.attachment;
            recent.time = message.time;
        }
        boolean fromOther = message.fromAccount != null && !message.fromAccount.equals(account);
        if (added && fromOther && (message.config == null || message.config.enableUnreadCount)) {
            recent.unreadCount++;
        }
        return recent;
    }

    /** Runs the task on the main thread, after what runs there now. */
    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private <T> void enrol(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    private <T> void tell(final List<Observer<T>> observers, final T event) {
        post(new Runnable() {
            @Override
            public void run() {
                List<Observer<T>> copy;
                synchronized (NimServer.this) {
                    copy = new ArrayList<Observer<T>>(observers);
                }
                for (Observer<T> observer : copy) {
                    observer.onEvent(event);
                }
            }
        });
    }

    /** A request's answer: the value, or the failure code when not 0. */
    private <T> InvocationFuture<T> answer(final T value, final int failureCode) {
        return new InvocationFuture<T>() {
            @Override
            public void setCallback(final RequestCallback<T> callback) {
                if (callback == null) {
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (failureCode == 0) {
                            callback.onSuccess(value);
                        } else {
                            callback.onFailed(failureCode);
                        }
                    }
                });
            }
        };
    }

    /** A message of the stand-in server (see IMMessage), from the account logged in when made. */
    public static final class Message implements IMMessage {

        private final String uuid = UUID.randomUUID().toString();
        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final MsgTypeEnum msgType;
        private final String fromAccount;
        private final MsgAttachment attachment;
        private String content;
        private long time;
        private MsgStatusEnum status = MsgStatusEnum.sending;
        private CustomMessageConfig config;
        private Map<String, Object> remoteExtension;

        public Message(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content,
                       MsgAttachment attachment, long time) {
            this(sessionId, sessionType, msgType, content, attachment, time, INSTANCE.account);
        }

        private Message(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content,
                        MsgAttachment attachment, long time, String fromAccount) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.msgType = msgType;
            this.content = content;
            this.attachment = attachment;
            this.time = time;
            this.fromAccount = fromAccount;
        }

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public boolean isTheSame(IMMessage message) {
            return message != null && uuid.equals(message.getUuid());
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public MsgStatusEnum getStatus() {
            return status;
        }

        @Override
        public void setStatus(MsgStatusEnum status) {
            this.status = status;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public CustomMessageConfig getConfig() {
            return config;
        }

        @Override
        public void setConfig(CustomMessageConfig config) {
            this.config = config;
        }

        @Override
        public Map<String, Object> getRemoteExtension() {
            return remoteExtension;
        }

        @Override
        public void setRemoteExtension(Map<String, Object> remoteExtension) {
            this.remoteExtension = remoteExtension;
        }
    }

    /** A user's card. */
    private static final class User implements NimUserInfo {

        private final String account;
        private final String name;
        private final String avatar;
        private final String mobile;
        private final String extension;

        User(String account, String name, String avatar, String mobile, String extension) {
            this.account = account;
            this.name = name;
            this.avatar = avatar;
            this.mobile = mobile;
            this.extension = extension;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public String getMobile() {
            return mobile;
        }

        @Override
        public String getExtension() {
            return extension;
        }
    }

    private static final class Recent implements RecentContact {

        private final String contactId;
        private final SessionTypeEnum sessionType;
        private String fromAccount;
        private String recentMessageId;
        private MsgTypeEnum msgType;
        private MsgStatusEnum msgStatus;
        private int unreadCount;
        private String content;
        private long time;
        private MsgAttachment attachment;
        private Map<String, Object> extension;

        Recent(String contactId, SessionTypeEnum sessionType) {
            this.contactId = contactId;
            this.sessionType = sessionType;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getRecentMessageId() {
            return recentMessageId;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public MsgStatusEnum getMsgStatus() {
            return msgStatus;
        }

        @Override
        public int getUnreadCount() {
            return unreadCount;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public Map<String, Object> getExtension() {
            return extension;
        }

        @Override
        public void setExtension(Map<String, Object> extension) {
            this.extension = extension;
        }
    }
}
