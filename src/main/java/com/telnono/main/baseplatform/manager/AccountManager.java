package com.telnono.main.baseplatform.manager;

public class AccountManager {

    public static AccountManager getInstance(){return null;}
}
