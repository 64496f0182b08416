/*
 * Keeps one process-wide list of observers and passes each locally added message, and each cleared
 * chat history, to every registered observer. Registration and list copying are synchronized on
 * the helper. Notifications run outside the lock over a fresh copy, so an observer can register or
 * unregister during a callback without breaking the loop or blocking other threads.
 */
package com.obratro.uikit.session.helper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地新增的消息（自己发出的、本地插入的）以及清空聊天记录，转告打开着的聊天列表
 */
public class MessageListPanelHelper {

    private static MessageListPanelHelper instance;

    private final List<LocalMessageObserver> observers = new ArrayList<>();

    public static synchronized MessageListPanelHelper getInstance() {
        if (instance == null) {
            instance = new MessageListPanelHelper();
        }
        return instance;
    }

    public interface LocalMessageObserver {
        void onAddMessage(IMMessage message);

        void onClearMessages(String account);
    }

    /**
     * A null observer is ignored. Registering the same observer twice keeps a single entry, and
     * unregistering an observer that is not in the list does nothing.
     */
    public synchronized void registerObserver(LocalMessageObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    public void notifyAddMessage(IMMessage message) {
        for (LocalMessageObserver observer : snapshot()) {
            observer.onAddMessage(message);
        }
    }

    public void clearMessages(String account) {
        for (LocalMessageObserver observer : snapshot()) {
            observer.onClearMessages(account);
        }
    }

    private synchronized List<LocalMessageObserver> snapshot() {
        return new ArrayList<>(observers);
    }
}
