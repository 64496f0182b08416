/*
 * Mutable record of one download thread's progress: thread id, URL, start and end positions and
 * finished length. It has a no-argument and a full constructor, plain accessors, and a toString
 * that lists every field.
 */
package com.xg.appupdate.bean;

/**
 * 一个下载线程的断点信息
 */
public class DownloadThreadInfo {

    // 线程id
    private int threadId;
    // 下载地址
    private String url;
    // 开始位置
    private int start;
    // 结束位置
    private int end;
    // 已完成的长度
    private int finished;

    /**
     * Leaves the ints at 0 and url null until the setters fill them.
     */
    public DownloadThreadInfo() {
    }

    public DownloadThreadInfo(int threadId, String url, int start, int end, int finished) {
        this.threadId = threadId;
        this.url = url;
        this.start = start;
        this.end = end;
        this.finished = finished;
    }

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    @Override
    public String toString() {
        // url is printed in single quotes, so a null url shows as 'null'.
        return "DownloadThreadInfo{threadId=" + threadId + ", url='" + url + "', start=" + start
                + ", end=" + end + ", finished=" + finished + "}";
    }
}
