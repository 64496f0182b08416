package com.telnono.main.baseplatform.Application;

public class BaseApplication extends android.app.Application {

    public static BaseApplication getInstance(){return null;} public static BaseApplication getMyInstance(){return null;}
}
