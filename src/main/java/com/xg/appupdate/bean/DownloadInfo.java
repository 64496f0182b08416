/*
 * Subclass of DownloadThreadInfo that adds a copy constructor and getId, which returns the thread
 * id, so the same record also serves where an id is expected.
 */
package com.xg.appupdate.bean;

/**
 * 更新服务（service.UpdateService）使用的下载记录，与 DownloadThreadInfo 是同一条记录
 */
public class DownloadInfo extends DownloadThreadInfo {

    public DownloadInfo(int id, String url, int start, int end, int finished) {
        super(id, url, start, end, finished);
    }

    public DownloadInfo(DownloadThreadInfo info) {
        this(info.getThreadId(), info.getUrl(), info.getStart(), info.getEnd(), info.getFinished());
    }

    public int getId() {
        return getThreadId();
    }
}
