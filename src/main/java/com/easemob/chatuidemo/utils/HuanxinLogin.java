/*
 * Logs the current user into the chat service as a Runnable, so a caller can hand it to a
 * background thread. run checks the account and password and starts the SDK login. The callback
 * saves both credentials in the application and loads the stored conversations, and it does this
 * only after a successful login.
 */
package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoApplication;

/**
 * 在子线程中登录环信；成功后保存账号密码并加载本地会话
 */
public class HuanxinLogin implements Runnable {
    private static final String TAG = "HuanxinLogin";

    private final Context context;
    private final String hxId;
    private final String hxPwd;

    public HuanxinLogin(Context context, String hxId, String hxPwd) {
        this.context = context;
        this.hxId = hxId;
        this.hxPwd = hxPwd;
    }

    @Override
    public void run() {
        // An empty id or password skips the login with only a warning, so no callback ever fires.
        if (TextUtils.isEmpty(hxId) || TextUtils.isEmpty(hxPwd)) {
            Log.w(TAG, "no chat account to log in");
            return;
        }
        EMChatManager.getInstance().login(hxId, hxPwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Credentials are saved only on success and before conversations load, so a failed
                // attempt leaves any account saved earlier in place.
                DemoApplication.getInstance().setUserName(hxId);
                DemoApplication.getInstance().setPassword(hxPwd);
                EMChatManager.getInstance().loadAllConversations();
            }

            @Override
            public void onError(int code, String message) {
                Log.w(TAG, "chat login failed: " + code + " " + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
