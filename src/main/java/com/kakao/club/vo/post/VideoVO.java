/*
 * Describes a video by its URL, duration, preview images and pixel size, kept behind getters and
 * setters. It writes itself to a Parcel so that PostDetailVO and PostRecordVO can parcel it as a
 * nested value. writeToParcel and the Parcel constructor handle the six fields in the same order:
 * a string, a float, two strings and two ints. Any change to one side must be made to the other.
 */
package com.kakao.club.vo.post;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoVO implements Parcelable {

    private String videoUrl;
    /**
     * Stored and parceled as a float; this class applies no unit or conversion to it.
     */
    private float videoTime;
    private String previewUrl;
    private String previewThumbUrl;
    /**
     * Width and height stay 0 until they are set, and they are parceled as plain ints.
     */
    private int width;
    private int height;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public float getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(float videoTime) {
        this.videoTime = videoTime;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getPreviewThumbUrl() {
        return previewThumbUrl;
    }

    public void setPreviewThumbUrl(String previewThumbUrl) {
        this.previewThumbUrl = previewThumbUrl;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoUrl);
        dest.writeFloat(this.videoTime);
        dest.writeString(this.previewUrl);
        dest.writeString(this.previewThumbUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    /**
     * Fields stay null or 0 until the setters fill them.
     */
    public VideoVO() {
    }

    /**
     * Reads in writeToParcel's order: videoUrl, videoTime, previewUrl, previewThumbUrl, width and
     * then height.
     */
    protected VideoVO(Parcel in) {
        this.videoUrl = in.readString();
        this.videoTime = in.readFloat();
        this.previewUrl = in.readString();
        this.previewThumbUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    /**
     * The readParcelable calls in the post classes pass VideoVO's class loader and reach this
     * creator to rebuild each nested video.
     */
    public static final Creator<VideoVO> CREATOR = new Creator<VideoVO>() {
        @Override
        public VideoVO createFromParcel(Parcel source) {
            return new VideoVO(source);
        }

        @Override
        public VideoVO[] newArray(int size) {
            return new VideoVO[size];
        }
    };
}
