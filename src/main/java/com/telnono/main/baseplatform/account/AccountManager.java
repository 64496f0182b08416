package com.telnono.main.baseplatform.account;

public class AccountManager {

    public static AccountManager getInstance(){return null;}
}
