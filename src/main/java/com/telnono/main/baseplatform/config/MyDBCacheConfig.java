package com.telnono.main.baseplatform.config;

public class MyDBCacheConfig extends com.lidroid.xutils.http.DBCacheConfig {

}
