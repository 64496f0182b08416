/*
 * Describes one home-page video: its id, remote address, cover image, title and playback progress,
 * held in plain fields with getters and setters.
 */
package com.kakao.topbroker.bean;

public class VideoBean {
    /**
     * Key of the video; it is 0 on a new bean until set.
     */
    private int homeVideoId; //视频主键id
    private String homeVideoUrl; //视频远程地址
    private String homeVideoCover; //封面图
    private String homeVideoTitle; //视频标题
    /**
     * Stored as an int and 0 for a new bean; no bounds are checked here.
     */
    private int videoPlayback;  //视频回放进度

    public int getHomeVideoId() {
        return homeVideoId;
    }

    public void setHomeVideoId(int homeVideoId) {
        this.homeVideoId = homeVideoId;
    }

    public String getHomeVideoUrl() {
        return homeVideoUrl;
    }

    public void setHomeVideoUrl(String homeVideoUrl) {
        this.homeVideoUrl = homeVideoUrl;
    }

    public String getHomeVideoCover() {
        return homeVideoCover;
    }

    public void setHomeVideoCover(String homeVideoCover) {
        this.homeVideoCover = homeVideoCover;
    }

    public String getHomeVideoTitle() {
        return homeVideoTitle;
    }

    public void setHomeVideoTitle(String homeVideoTitle) {
        this.homeVideoTitle = homeVideoTitle;
    }

    public int getVideoPlayback() {
        return videoPlayback;
    }

    public void setVideoPlayback(int videoPlayback) {
        this.videoPlayback = videoPlayback;
    }
}
