/*
 * Tracks the NIM login data-sync status and holds callbacks until sync ends. register(true)
 * subscribes loginSyncStatusObserver. A BEGIN_SYNC event starts a 10-second timer on the main
 * looper. Either SYNC_COMPLETED or the timer firing while still in BEGIN_SYNC calls
 * onLoginSyncDataCompleted, which marks sync complete and runs each queued callback once. reset
 * returns to NO_BEGIN and drops the queued callbacks.
 */
package com.obratro.uikit;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录后数据同步状态：同步完成前注册的回调在同步完成（或超时）时执行
 */
public class LoginSyncDataStatusObserver {
    /**
     * Callbacks still waiting are run after this long even without a completion event.
     */
    private static final int TIME_OUT_SECONDS = 10;

    private static LoginSyncDataStatusObserver instance;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final List<Observer<Void>> observers = new ArrayList<>();
    private LoginSyncStatus syncStatus = LoginSyncStatus.NO_BEGIN;

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Acts only if no completion event has arrived in the meantime.
            if (syncStatus == LoginSyncStatus.BEGIN_SYNC) {
                onLoginSyncDataCompleted(true);
            }
        }
    };

    public static synchronized LoginSyncDataStatusObserver getInstance() {
        if (instance == null) {
            instance = new LoginSyncDataStatusObserver();
        }
        return instance;
    }

    public void register(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(loginSyncStatusObserver, register);
    }

    public void reset() {
        syncStatus = LoginSyncStatus.NO_BEGIN;
        synchronized (observers) {
            observers.clear();
        }
    }

    private final Observer<LoginSyncStatus> loginSyncStatusObserver = new Observer<LoginSyncStatus>() {
        @Override
        public void onEvent(LoginSyncStatus status) {
            syncStatus = status;
            if (status == LoginSyncStatus.BEGIN_SYNC) {
                // 10 * 1000 = 10000 ms.
                uiHandler.postDelayed(timeoutRunnable, TIME_OUT_SECONDS * 1000);
            } else if (status == LoginSyncStatus.SYNC_COMPLETED) {
                // Completion has arrived, so the pending timer is cancelled.
                uiHandler.removeCallbacks(timeoutRunnable);
                onLoginSyncDataCompleted(false);
            }
        }
    };

    /**
     * 同步完成时执行回调；已同步完成（或未开始同步）时立即执行并返回true
     */
    public boolean observeSyncDataCompletedEvent(Observer<Void> observer) {
        // In NO_BEGIN or SYNC_COMPLETED the observer is neither queued nor called, and true tells
        // the caller to run its work itself. Otherwise the observer is queued once, with
        // duplicates dropped by contains, and false is returned.
        if (syncStatus == LoginSyncStatus.NO_BEGIN || syncStatus == LoginSyncStatus.SYNC_COMPLETED) {
            return true;
        }
        synchronized (observers) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
        return false;
    }

    private void onLoginSyncDataCompleted(boolean timeout) {
        // The status is set first, so a callback that calls observeSyncDataCompletedEvent again
        // gets true instead of being queued.
        syncStatus = LoginSyncStatus.SYNC_COMPLETED;
        List<Observer<Void>> copy;
        synchronized (observers) {
            // The list is copied and cleared under the lock, and the callbacks run outside it, so
            // a callback may register or reset without touching the list being iterated.
            copy = new ArrayList<>(observers);
            observers.clear();
        }
        for (Observer<Void> observer : copy) {
            observer.onEvent(null);
        }
    }
}
