/*
 * Reads the NIM recent-contact list and converts it to TIRecentContact, deletes a recent contact
 * together with its chat history, and keeps one lazily created TIRecentObservable for list and
 * deletion observers. queryRecentContacts is asynchronous and reports through a callback.
 * queryRecentContact blocks the calling thread.
 */
package com.obratro.im;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.obratro.im.cache.NimUserInfoCache;
import com.obratro.im.model.TIRecentContact;
import com.obratro.im.msg.TIChatType;
import com.obratro.im.msg.TIMsgTransform;
import com.obratro.im.observable.TIObservable;
import com.obratro.im.observable.TIRecentObservable;

import java.util.ArrayList;
import java.util.List;

public class TIRecentHelper {

    /**
     * Created by whichever register method runs first, then shared by both observer kinds.
     * Unregistering before any register does nothing.
     */
    private static TIRecentObservable recentObservable;

    public static void queryRecentContacts(final boolean isSync, final TICallBack<List<TIRecentContact>> callback) {
        // Without a callback the query is skipped.
        if (callback == null) {
            return;
        }
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> result, Throwable exception) {
                        // 200 is the success code. On any other code or a null result the callback
                        // is not called at all.
                        if (code == 200 && result != null) {

                            List<String> accidList = new ArrayList<>();
                            List<TIRecentContact> recentList = new ArrayList<>();
                            for (RecentContact recent : result) {
                                // Only one-to-one sessions are kept. Group sessions are dropped
                                // from both lists, so the account list and the result stay the
                                // same length.
                                if (recent.getSessionType() == SessionTypeEnum.P2P) {
                                    accidList.add(recent.getContactId());
                                    recentList.add(new TIRecentContact(recent));
                                }
                            }
                            if (isSync) {
                                // The null callback means the remote user fetch is not awaited.
                                // The contact list below is delivered right away, whether or not
                                // the fetch has finished.
                                NimUserInfoCache.getInstance().fetchUsersFromRemote(accidList, null);
                            }
                            callback.onSuccess(recentList);
                        }
                    }
                });
    }

    /**
     * Uses the blocking query, so it should not run on the main thread. Scans linearly and needs
     * both the session type and the contact id to match. Returns null for an empty id or when
     * nothing matches.
     */
    @Nullable
    public static TIRecentContact queryRecentContact(String accId, TIChatType type) {
        if (TextUtils.isEmpty(accId)) {
            return null;
        }
        List<RecentContact> list = NIMClient.getService(MsgService.class).queryRecentContactsBlock();

        if (list != null) {
            for(RecentContact rc: list) {
                if (rc.getSessionType() == TIMsgTransform.toSessionType(type)) {
                    if (accId.equals(rc.getContactId())) {
                        return new TIRecentContact(rc);
                    }
                }
            }
        }
        return null;
    }

    public static void deleteRecentContact(final String sessionId, final TIChatType chatType) {
        // The recent entry is removed first, then the stored messages of that session are cleared
        // through TIMessageHelper.
        NIMClient.getService(MsgService.class).deleteRecentContact2(sessionId, TIMsgTransform.toSessionType(chatType));
        TIMessageHelper.clearChatHistory(sessionId, chatType);
    }

    /*
     * add ContactList observer
     */
    public static void registerRecentContactsObserver(TIObservable<List<TIRecentContact>> observer) {
        // Needs TIClientHelper to provide a context by the first registration.
        if (recentObservable == null) {
            recentObservable = new TIRecentObservable(TIClientHelper.getContext());
        }
        recentObservable.addContactListObserver(observer);
    }

    public static void unregisterRecentContactsObserver(TIObservable<List<TIRecentContact>> observer) {
        if (recentObservable != null) {
            recentObservable.removeContactListObserver(observer);
        }
    }

    /*
     * add Contact observer
     */
    public static void registerContactDeletedObserver(TIObservable<TIRecentContact> observer) {
        // Same lazy creation as for list observers, so both kinds share one observable.
        if (recentObservable == null) {
            recentObservable = new TIRecentObservable(TIClientHelper.getContext());
        }
        recentObservable.addContactObserver(observer);
    }

    public static void unregisterContactDeletedObserver(TIObservable<TIRecentContact> observer) {
        if (recentObservable != null) {
            recentObservable.removeContactObserver(observer);
        }
    }
}
