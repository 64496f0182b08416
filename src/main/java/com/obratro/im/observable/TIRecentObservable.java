/*
 * Relays two SDK recent-conversation events to separate observer lists on the main thread: updated
 * conversations as a list of TIRecentContact, and a deleted conversation as a single
 * TIRecentContact. The constructor builds the handler from the given context, creates both lists,
 * then registers the two SDK observers, which convert each payload and call the matching private
 * dispatch method. Both dispatches post with no delay, and each list is read when its runnable
 * runs, so add and remove calls made before that moment take effect.
 */
package com.obratro.im.observable;

import android.content.Context;
import android.os.Handler;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.obratro.im.model.TIRecentContact;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 最近会话订阅
 */

public class TIRecentObservable {
    private List<TIObservable<List<TIRecentContact>>> contactListObservers;
    private List<TIObservable<TIRecentContact>> contactObservers;
    private Observer<RecentContact> recentDeletedObserver;
    private Observer<List<RecentContact>> recentContactObserver;
    private Handler handler;

    public TIRecentObservable(Context context) {
        // The handler is bound to the main looper, so every observer callback runs on the UI
        // thread.
        this.handler = new Handler(context.getMainLooper());

        this.contactListObservers = new CopyOnWriteArrayList<>();
        this.contactObservers = new CopyOnWriteArrayList<>();

        this.recentDeletedObserver = new Observer<RecentContact>() {
            @Override
            public void onEvent(RecentContact recentContact) {
                onContactDeleted(recentContact);
            }

            public void onContactDeleted(RecentContact recentContact) {
                // A null deletion event is passed on as null rather than dropped, so contact
                // observers must accept null.
                TIRecentContact contact = recentContact != null ? new TIRecentContact(recentContact) : null;
                dispatchContact(contact);
            }
        };

        this.recentContactObserver = new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> recentContacts) {
                onRecentContacts(recentContacts);
            }

            public void onRecentContacts(List<RecentContact> recentContactList) {
                // A null update list is dropped, while an empty one is still sent to list
                // observers as an empty list.
                if (recentContactList == null) return;
                List<TIRecentContact> contactList = new ArrayList<>();
                for (RecentContact recentContact : recentContactList) {
                    contactList.add(new TIRecentContact(recentContact));
                }
                dispatchContactList(contactList);
            }
        };


        // Registration comes after both observers and the handler exist, so an event that arrives
        // as soon as it is registered finds everything it needs.
        NIMClient.getService(MsgServiceObserve.class)
                .observeRecentContact(recentContactObserver, true);
        NIMClient.getService(MsgServiceObserve.class)
                .observeRecentContactDeleted(recentDeletedObserver, true);
    }

    /**
     * 注册会话列表观察者
     *
     * @param observer 观察者
     */
    public synchronized void addContactListObserver(TIObservable<List<TIRecentContact>> observer) {
        if (observer == null) return;
        // Duplicates are detected with equals, so an observer registered twice is notified once;
        // addContactObserver follows the same rule.
        if (!contactListObservers.contains(observer))
            contactListObservers.add(observer);
    }

    /**
     * 反注册会话列表观察者
     *
     * @param observer 观察者
     */
    public synchronized void removeContactListObserver(TIObservable<List<TIRecentContact>> observer) {
        if (observer == null) return;
        contactListObservers.remove(observer);
    }

    /**
     * 注册会话观察者
     *
     * @param observer 观察者
     */
    public synchronized void addContactObserver(TIObservable<TIRecentContact> observer) {
        if (observer == null) return;
        if (!contactObservers.contains(observer))
            contactObservers.add(observer);
    }

    /**
     * 反注册会话观察者
     *
     * @param observer 观察者
     */
    public synchronized void removeContactObserver(TIObservable<TIRecentContact> observer) {
        if (observer == null) return;
        contactObservers.remove(observer);
    }


    /**
     * 会话列表分发
     *
     * @param contactList 最近会话列表
     */
    private synchronized void dispatchContactList(final List<TIRecentContact> contactList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The copy-on-write list is iterated as a snapshot, so an observer may unregister
                // inside onReceive without disturbing this loop.
                for (TIObservable<List<TIRecentContact>> observable : contactListObservers) {
                    observable.onReceive(contactList);
                }
            }
        });
    }

    /**
     * 已删除会话分发
     *
     * @param contact 被删除的会话，可能为null
     */
    private synchronized void dispatchContact(final TIRecentContact contact) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (TIObservable<TIRecentContact> observable : contactObservers) {
                    observable.onReceive(contact);
                }
            }
        });
    }
}
