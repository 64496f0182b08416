package com.telnono.main.baseplatform.session;

public class AppSession {

    public static AppSession getInstance(){return null;} public static AppSession getInstance(android.content.Context c){return null;} public static AppSession getDefault(){return null;} public static AppSession get(android.content.Context c){return null;}
}
