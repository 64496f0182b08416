package com.telnono.main.baseplatform.cache;

public class CacheManager {

    public static CacheManager getInstance(){return null;}
}
