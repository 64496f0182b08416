/*
 * Keeps user profiles in memory by account. Profiles come from the SDK's local store when the
 * cache is built or on a miss, and from the server through the two fetch methods. Fetched and
 * SDK-pushed profiles pass through addOrUpdateUsers, which stores them and then tells
 * TIUserInfoHelper which accounts changed. Pushed updates arrive only after
 * registerObservers(true).
 */
package com.obratro.im.cache;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.obratro.im.TIClientHelper;
import com.obratro.im.TIUserInfoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 云信用户资料缓存：登录后从本地库建立，缺少的资料向服务器取，资料变化时通知TIUserInfoHelper的观察者
 */
public class NimUserInfoCache {

    private static NimUserInfoCache instance;

    /**
     * A ConcurrentHashMap, so the build on its own thread and reads elsewhere can run at once; it
     * takes no null keys or values, and every put below checks both first.
     */
    private final Map<String, NimUserInfo> account2UserMap = new ConcurrentHashMap<>();
    /**
     * Accounts with a remote fetch under way, so repeated misses do not start a request each.
     */
    private final Set<String> requestingAccounts = Collections.synchronizedSet(new HashSet<String>());

    public static synchronized NimUserInfoCache getInstance() {
        if (instance == null) {
            instance = new NimUserInfoCache();
        }
        return instance;
    }

    /**
     * 从本地库读出全部用户资料
     */
    public void buildCache() {
        List<NimUserInfo> users = NIMClient.getService(UserService.class).getAllUserInfo();
        // false: building from the local store notifies no observer.
        addOrUpdateUsers(users, false);
    }

    public void clear() {
        account2UserMap.clear();
        // Also forgets in-flight accounts, so the next fetch for any of them sends a request.
        requestingAccounts.clear();
    }

    /**
     * 缓存中的资料；没有时再查本地库，仍没有返回null
     */
    public NimUserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        NimUserInfo user = account2UserMap.get(account);
        // A hit in the local store is cached; a miss caches nothing and never goes to the server,
        // so each later call queries the store again.
        if (user == null) {
            user = NIMClient.getService(UserService.class).getUserInfo(account);
            if (user != null) {
                account2UserMap.put(account, user);
            }
        }
        return user;
    }

    public boolean hasUser(String account) {
        return getUserInfo(account) != null;
    }

    /**
     * 显示名：自己显示"我"，有昵称显示昵称，否则显示账号
     */
    public String getUserDisplayName(String account) {
        // For a null account this check is skipped and getUserInfo returns null, so the method
        // returns null; a profile with an empty name falls back to the account text.
        if (account != null && account.equals(TIClientHelper.getInstance().getAccount())) {
            return "我";
        }
        NimUserInfo user = getUserInfo(account);
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            return user.getName();
        }
        return account;
    }

    /**
     * 向服务器取一个用户的资料，取到后放入缓存并通知观察者
     */
    public void fetchUserInfoFromRemote(final String account, final RequestCallback<NimUserInfo> callback) {
        // add returns false when a fetch for the account is already running. A call without a
        // callback is then dropped, while a call with a callback sends its own request so that it
        // still gets an answer. For example, fetch("a", null) twice sends one request, and a third
        // call with a callback sends a second one.
        if (TextUtils.isEmpty(account) || (!requestingAccounts.add(account) && callback == null)) {
            return;
        }
        List<String> accounts = new ArrayList<>(1);
        accounts.add(account);
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> users, Throwable exception) {
                // The account is removed before the outcome is checked, so a failed fetch does not
                // block later retries.
                requestingAccounts.remove(account);
                NimUserInfo user = null;
                if (code == 200 && users != null && !users.isEmpty()) {
                    user = users.get(0);
                    addOrUpdateUsers(users, true);
                }
                if (callback != null) {
                    // Code 200 with an empty list still reports success, with a null user.
                    if (code == 200) {
                        callback.onSuccess(user);
                    } else if (exception != null) {
                        callback.onException(exception);
                    } else {
                        callback.onFailed(code);
                    }
                }
            }
        });
    }

    /**
     * 向服务器取多个用户的资料
     */
    public void fetchUsersFromRemote(final List<String> accounts, final RequestCallback<List<NimUserInfo>> callback) {
        // A null or empty list returns at once without calling the callback; this method does not
        // track in-flight accounts.
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> users, Throwable exception) {
                if (code == 200 && users != null) {
                    addOrUpdateUsers(users, true);
                }
                if (callback != null) {
                    if (code == 200) {
                        callback.onSuccess(users);
                    } else if (exception != null) {
                        callback.onException(exception);
                    } else {
                        callback.onFailed(code);
                    }
                }
            }
        });
    }

    /**
     * 注册/注销用户资料变化的监听
     */
    public void registerObservers(boolean register) {
        // Both calls pass the same observer instance, so passing false removes exactly what
        // passing true added.
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);
    }

    private final Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> users) {
            if (users != null && !users.isEmpty()) {
                addOrUpdateUsers(users, true);
            }
        }
    };

    private void addOrUpdateUsers(List<NimUserInfo> users, boolean notify) {
        if (users == null || users.isEmpty()) {
            return;
        }
        List<String> accounts = new ArrayList<>(users.size());
        for (NimUserInfo user : users) {
            // Entries with no profile or no account are skipped, and only the stored accounts are
            // announced.
            if (user != null && user.getAccount() != null) {
                account2UserMap.put(user.getAccount(), user);
                accounts.add(user.getAccount());
            }
        }
        // Observers are told only after all puts, so any lookup they make finds every new profile.
        if (notify && !accounts.isEmpty()) {
            TIUserInfoHelper.notifyUserChanged(accounts);
        }
    }
}
