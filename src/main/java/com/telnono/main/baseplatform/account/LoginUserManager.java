/*
 * Thin singleton over AccountManager that adds a string form of the user's Kid.
 */
package com.telnono.main.baseplatform.account;

import com.telnono.main.baseplatform.vo.TopsUsers;

/**
 * 当前登录用户，同 {@link AccountManager}
 */
public class LoginUserManager {

    private static final LoginUserManager instance = new LoginUserManager();

    private LoginUserManager() {
    }

    public static LoginUserManager getInstance() {
        return instance;
    }

    public TopsUsers getUser() {
        return AccountManager.getInstance().getUser();
    }

    /**
     * 当前用户的 Kid，未登录时为 ""
     */
    public String getUserKid() {
        TopsUsers user = getUser();
        // With no user this returns "". Otherwise the Kid goes through String.valueOf, so a Kid of
        // 42 becomes "42".
        return user == null ? "" : String.valueOf(user.getKid());
    }
}
