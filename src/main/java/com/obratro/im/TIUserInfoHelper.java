/*
 * Looks up display names, avatars and TIUser profiles in NimUserInfoCache and TeamDataCache. On a
 * cache miss it starts a remote fetch without waiting and returns an empty value. It also wraps
 * the NIM FriendService blacklist calls and keeps a lazily created TIUserInfoObservable for
 * listeners to account changes.
 */
package com.obratro.im;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.obratro.im.cache.NimUserInfoCache;
import com.obratro.im.cache.TeamDataCache;
import com.obratro.im.model.TIUser;
import com.obratro.im.msg.TIChatType;
import com.obratro.im.observable.TIObservable;
import com.obratro.im.observable.TIUserInfoObservable;
import com.obratro.uikit.R;

import java.util.List;

public class TIUserInfoHelper {

    private static TIUserInfoObservable userInfoObservable;

    public static String getDisplayName(String sessionId, TIChatType chatType) {
        String displayName = "";
        // The logged-in account must be non-null, since equals is called on it. Your own account
        // gets the fixed device label, other single chats get the cached name, and groups get the
        // team name. Any other chat type returns "".
        if (chatType == TIChatType.Chat) {
            if (TIClientHelper.getInstance().getAccount().equals(sessionId)) {
                displayName = "我的设备";
            } else {
                displayName = NimUserInfoCache.getInstance().getUserDisplayName(sessionId);
            }
        } else if (chatType == TIChatType.ChatGroup) {
            displayName = TeamDataCache.getInstance().getTeamName(sessionId);
        }
        return displayName;
    }

    public static String getAvatar(String account) {
        // On a miss the remote fetch starts with no callback and "" is returned now. A later call
        // may find the cached avatar.
        NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(account);
        if (userInfo == null) {
            NimUserInfoCache.getInstance().fetchUserInfoFromRemote(account, null);
        }
        return (userInfo == null) ? "" : userInfo.getAvatar();
    }

    /**
     * Returns null on a cache miss after starting a remote fetch. On a hit the name, avatar,
     * extension and mobile number are copied into a new TIUser.
     */
    @Nullable
    public static TIUser getUserInfo(String account) {
        TIUser user = null;
        NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(account);
        if (userInfo != null) {
            user = new TIUser(userInfo.getAccount(), userInfo.getName(), userInfo.getAvatar());
            user.setExtendContent(userInfo.getExtension());
            user.setPhone(userInfo.getMobile());
        } else {
            NimUserInfoCache.getInstance().fetchUserInfoFromRemote(account, null);
        }
        return user;
    }

    @DrawableRes
    public static int getDefaultAvatarRes() {
        // Resource id of the bundled placeholder avatar.
        return R.drawable.im_avatar_default;
    }

    public static void addToBlacklist(String accountId) {
        NIMClient.getService(FriendService.class).addToBlackList(accountId);
    }

    /**
     * 将用户从黑名单移除
     */
    public static void removeFromBlacklist(String accountId) {
        NIMClient.getService(FriendService.class).removeFromBlackList(accountId);
    }

    /**
     * 判断某Account是否已经被加入黑名单
     * @return 黑名单中返回true，否则false
     */
    public static boolean isInBlacklist(String accountId) {
        return NIMClient.getService(FriendService.class).isInBlackList(accountId);
    }

    public static void addObserver(TIObservable<List<String>> observer) {
        if (userInfoObservable == null) {
            // Created on the first addObserver, using the context from TIClientHelper.
            userInfoObservable = new TIUserInfoObservable(TIClientHelper.getContext());
        }
        userInfoObservable.addObserver(observer);
    }

    public static void removeObserver(TIObservable<List<String>> observer) {
        if (userInfoObservable != null) {
            userInfoObservable.removeObserver(observer);
        }
    }

    public static void notifyUserChanged(List<String> accounts) {
        // Does nothing until at least one observer has been added, because the observable is only
        // created in addObserver.
        if (userInfoObservable != null) {
            userInfoObservable.notifyUserInfoChanged(accounts);
        }
    }
}
