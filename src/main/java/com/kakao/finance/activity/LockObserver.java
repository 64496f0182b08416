/*
 * Turns screen and system-dialog broadcasts into calls on one ScreenStateListener. startObserver
 * registers a single receiver for four actions, and shutdownObserver unregisters it. The listener
 * reference doubles as the registered flag, so a shutdown without a prior start, or a second
 * shutdown, does nothing. Close-system-dialog broadcasts are split by their reason extra into
 * short and long Home-key presses.
 */
package com.kakao.finance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听亮屏、锁屏、解锁与 Home 键（短按 / 长按），交给 ScreenStateListener。
 * 用完在 onDestroy 里 shutdownObserver。
 */
public class LockObserver {

    /**
     * The extra key and the values carried by the close-system-dialogs broadcast; any other reason
     * value is ignored.
     */
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private Context mContext;
    private ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;

    public LockObserver(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    /**
     * 开始监听
     */
    public void startObserver(ScreenStateListener listener) {
        mScreenStateListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered in code on the context given to the constructor; that registration lasts
        // until shutdownObserver unregisters it from the same context.
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    /**
     * 停止监听
     */
    public void shutdownObserver() {
        if (mScreenStateListener != null) {
            mContext.unregisterReceiver(mScreenReceiver);
            mScreenStateListener = null;
        }
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops any broadcast that arrives after the listener was cleared.
            if (mScreenStateListener == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mScreenStateListener.onUserPresent();
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // "homekey" maps to a short press and "recentapps" to a long press; a missing
                // reason matches neither.
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    mScreenStateListener.onHomeKeyPressShort();
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    mScreenStateListener.onHomeKeyPressLong();
                }
            }
        }
    }

    /**
     * 屏幕状态与 Home 键的回调
     */
    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();

        void onHomeKeyPressShort();

        void onHomeKeyPressLong();
    }
}
