/*
 * Forwards every call to the account package's AccountManager singleton, so both classes report
 * the same login state, user and broker id; this class keeps no state of its own.
 */
package com.telnono.main.baseplatform.manager;

import com.telnono.main.baseplatform.vo.TopsUsers;

/**
 * 当前登录账号，同 {@link com.telnono.main.baseplatform.account.AccountManager}
 */
public class AccountManager {

    private static final AccountManager instance = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return instance;
    }

    /**
     * Looked up on each call rather than cached in a field, so whatever instance the other class
     * returns at that moment is the one used.
     */
    private static com.telnono.main.baseplatform.account.AccountManager account() {
        return com.telnono.main.baseplatform.account.AccountManager.getInstance();
    }

    public boolean isLogin() {
        return account().isLogin();
    }

    public TopsUsers getUser() {
        return account().getUser();
    }

    public TopsUsers getUserInfo() {
        return account().getUser();
    }

    public TopsUsers getCurrentUser() {
        return account().getUser();
    }

    public String getBrokerId() {
        return account().getBrokerId();
    }
}
