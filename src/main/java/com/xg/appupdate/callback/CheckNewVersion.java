package com.xg.appupdate.callback;

/**
 * 检查到新版本时的回调
 */
public interface CheckNewVersion {
    /**
     * @param versionNumber 新版本的版本号
     */
    void onNewVersion(String versionNumber);
}
