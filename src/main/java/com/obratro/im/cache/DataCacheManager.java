/*
 * Groups the user cache and the team cache behind static calls that build, clear and watch them
 * together.
 */
package com.obratro.im.cache;

/**
 * 云信资料缓存（用户、群）的统一建立、清空与监听
 */
public class DataCacheManager {

    /**
     * 在当前线程建立缓存
     */
    public static void buildDataCache() {
        NimUserInfoCache.getInstance().buildCache();
        TeamDataCache.getInstance().buildCache();
    }

    /**
     * 在子线程建立缓存（登录成功后调用，不阻塞主线程）
     */
    public static void buildDataCacheAsync() {
        // Each call starts a new thread named TIDataCache that runs the same build as
        // buildDataCache.
        new Thread(new Runnable() {
            @Override
            public void run() {
                buildDataCache();
            }
        }, "TIDataCache").start();
    }

    public static void clearDataCache() {
        NimUserInfoCache.getInstance().clear();
        TeamDataCache.getInstance().clear();
    }

    /**
     * 注册/注销SDK资料变化的监听
     */
    public static void observeSdkDataChanged(boolean register) {
        // Only the user cache is hooked to SDK changes here.
        NimUserInfoCache.getInstance().registerObservers(register);
    }
}
