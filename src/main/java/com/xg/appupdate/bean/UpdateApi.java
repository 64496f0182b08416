/*
 * Its one static method returns Constants.getLatestVersionUrl(), which is "" when no host is
 * configured.
 */
package com.xg.appupdate.bean;

/**
 * 更新服务（service.UpdateService）请求的接口地址
 */
public class UpdateApi {

    /**
     * 查询最新版本的接口地址，与 AppUpdate 使用的同一个
     */
    public static String getUpdateUrl() {
        return Constants.getLatestVersionUrl();
    }
}
