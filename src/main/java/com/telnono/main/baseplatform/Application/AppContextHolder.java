package com.telnono.main.baseplatform.Application;

public class AppContextHolder {

    public static AppContextHolder getInstance(){return null;} public static AppContextHolder getConfig(){return null;}
}
