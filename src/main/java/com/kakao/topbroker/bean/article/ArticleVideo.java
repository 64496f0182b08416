/*
 * Mutable description of an article's video: duration, playback URL, cover image URL and size,
 * each with a getter and setter.
 */
package com.kakao.topbroker.bean.article;

import java.io.Serializable;

public class ArticleVideo implements Serializable {
    /**
     * Integer duration whose unit is not stated here, so code that formats it must match whatever
     * sets it.
     */
    private int videoDuration;
    private String videoUrl;
    private String coverImageUrl;
    /**
     * A double, so fractional sizes are kept; its unit is not defined in this class.
     */
    private double videoSize;

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public double getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(double videoSize) {
        this.videoSize = videoSize;
    }
}
