package com.telnono.main.baseplatform.account;

public class LoginUserManager {

    public static LoginUserManager getInstance(){return null;}
}
