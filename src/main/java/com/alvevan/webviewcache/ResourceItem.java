/*
 * Holds one cached web resource: its local path, download URL, digest and manifest buildTime, plus
 * a downloaded flag. Apart from Gson, only the constructor sets the four strings, which have no
 * setters. downloaded starts false and changes only through setDownloaded.
 */
package com.alvevan.webviewcache;

/**
 * 一个缓存的网页资源：本地路径、下载地址、摘要、所属清单的 buildTime 及是否已下载完成。
 * 由 Gson 存入/读出下载清单文件。
 */
public class ResourceItem {

    private String path;
    private String url;
    private String md5;
    private String buildTime;
    private boolean downloaded;

    public ResourceItem(String path, String url, String md5, String buildTime) {
        this.path = path;
        this.url = url;
        this.md5 = md5;
        this.buildTime = buildTime;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
