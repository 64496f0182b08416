/*
 * Mutable holder for a video attachment. It pairs the local file paths of the video and its
 * preview image with their remote locations, each split into a domain and a path, plus a duration
 * and a pixel size. The accessors store and return values with no checks, and width and height
 * start at 0. getIsReady reports whether all remote location parts have been filled in.
 */
package com.kakao.club.vo.file;

import android.text.TextUtils;

public class VideoAttachmentParam {
    private String previewLocatePath;
    private String videoLocatePath;
    private String videoUrlDomain;
    private String videoUrlPath;
    private int videoTime;//视频时长
    private String previewUrlDomain;
    private String previewUrlPath;
    private int width;
    private int height;
    public String getPreviewLocatePath() {
        return previewLocatePath;
    }

    public void setPreviewLocatePath(String previewLocatePath) {
        this.previewLocatePath = previewLocatePath;
    }

    public String getVideoLocatePath() {
        return videoLocatePath;
    }

    public void setVideoLocatePath(String videoLocatePath) {
        this.videoLocatePath = videoLocatePath;
    }

    public String getVideoUrlDomain() {
        return videoUrlDomain;
    }

    public void setVideoUrlDomain(String videoUrlDomain) {
        this.videoUrlDomain = videoUrlDomain;
    }

    public String getVideoUrlPath() {
        return videoUrlPath;
    }

    public void setVideoUrlPath(String videoUrlPath) {
        this.videoUrlPath = videoUrlPath;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public String getPreviewUrlDomain() {
        return previewUrlDomain;
    }

    public void setPreviewUrlDomain(String previewUrlDomain) {
        this.previewUrlDomain = previewUrlDomain;
    }

    public String getPreviewUrlPath() {
        return previewUrlPath;
    }

    public void setPreviewUrlPath(String previewUrlPath) {
        this.previewUrlPath = previewUrlPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
    /**
     * True only when all four remote parts (preview domain and path, video domain and path) are
     * non-empty; TextUtils.isEmpty treats null and "" alike. Local paths, duration and size are
     * ignored, so a set videoUrlDomain with an empty videoUrlPath gives false.
     */
    public boolean getIsReady(){
        return !TextUtils.isEmpty(previewUrlDomain) && !TextUtils.isEmpty(previewUrlPath) && !TextUtils.isEmpty(videoUrlDomain) && !TextUtils.isEmpty(videoUrlPath);
    }
}
