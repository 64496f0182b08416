/*
 * Singleton view of the logged-in account. Login state is read from the PreferencesUtil flag, and
 * user data and broker id from UserCache. Every user getter returns the same object as getUser().
 */
package com.telnono.main.baseplatform.account;

import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.vo.TopsUsers;

/**
 * 当前登录账号：用户信息取自 {@link UserCache}（未登录时为 null）。
 */
public class AccountManager {

    /**
     * Built eagerly and holds no state of its own; each call reads the stores again.
     */
    private static final AccountManager instance = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return instance;
    }

    public boolean isLogin() {
        // Login state comes from the preferences flag, not from whether UserCache holds a user.
        return PreferencesUtil.getInstance().getLoginTag();
    }

    /**
     * 当前用户，未登录时为 null
     */
    public TopsUsers getUser() {
        return UserCache.getInstance().getUser();
    }

    public TopsUsers getUserInfo() {
        return getUser();
    }

    public TopsUsers getUsers() {
        return getUser();
    }

    public TopsUsers getCurrentUser() {
        return getUser();
    }

    public TopsUsers getBroker() {
        return getUser();
    }

    /**
     * 用户所在城市（F_CityKid / F_CityName）
     */
    public TopsUsers getCityInfo() {
        // Returns the whole user object; callers read the city fields from it.
        return getUser();
    }

    /**
     * 经纪人id，未登录时为 ""
     */
    public String getBrokerId() {
        return UserCache.getInstance().getBrokerID();
    }

    public String getBrokerKid() {
        // Same value as getBrokerId().
        return getBrokerId();
    }

    public void saveUser(TopsUsers user) {
        UserCache.getInstance().saveUser(user);
    }

    public void clear() {
        UserCache.getInstance().clear();
    }
}
