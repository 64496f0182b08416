/*
 * Keeps a list of observers for user-info changes and forwards each changed list of strings to all
 * of them on the main thread. Nothing here subscribes to the SDK; updates reach this class only
 * through calls to notifyUserInfoChanged.
 */
package com.obratro.im.observable;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用户信息更新订阅
 */

public class TIUserInfoObservable {
    private List<TIObservable<List<String>>> userInfoObservers;
    private Handler handler;

    public TIUserInfoObservable(Context context) {
        this.userInfoObservers = new CopyOnWriteArrayList<>();
        handler = new Handler(context.getMainLooper());
    }

    /**
     * 注册用户信息更新通知接收者
     *
     * @param msgObserver 观察者
     */
    public synchronized void addObserver(TIObservable<List<String>> msgObserver) {
        if (msgObserver == null) return;
        if (!userInfoObservers.contains(msgObserver)) userInfoObservers.add(msgObserver);
    }

    /**
     * 反注册用户信息更新通知接收者
     *
     * @param msgObserver 观察者
     */
    public synchronized void removeObserver(TIObservable<List<String>> msgObserver) {
        if (msgObserver == null) return;
        userInfoObservers.remove(msgObserver);
    }

    /**
     * Can be called from any thread; every observer receives the same list instance, so changes
     * made to it after the call can be seen by observers that run later.
     */
    public synchronized void notifyUserInfoChanged(final List<String> list) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (TIObservable<List<String>> observable : userInfoObservers) {
                    observable.onReceive(list);
                }
            }
        });
    }
}
