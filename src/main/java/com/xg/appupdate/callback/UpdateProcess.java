package com.xg.appupdate.callback;

import java.io.File;

/**
 * 更新过程的监听
 */
public interface UpdateProcess {

    /**
     * 下载进度
     *
     * @param current 已下载的大小
     * @param max     文件总大小
     */
    void onProgress(int current, int max);

    /**
     * 下载结束
     *
     * @param success 是否成功
     * @param file    下载的文件，失败时为null
     */
    void onFinished(boolean success, File file);

    /**
     * 开始下载
     *
     * @param silent      是否静默下载
     * @param forceUpdate 是否强制更新
     */
    void onDownloadStateChanged(boolean silent, boolean forceUpdate);
}
