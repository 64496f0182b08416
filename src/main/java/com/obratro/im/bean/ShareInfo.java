/*
 * Holds a share's title, text, image URL and link, and can pass between Android components as a
 * Parcelable.
 */
package com.obratro.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会话区域分享内容，以json放在消息扩展字段"shareInfo"中
 */
public class ShareInfo implements Parcelable {
    private String title;
    private String content;
    private String imageUrl;
    private String url;

    /**
     * Creates an empty instance to be filled through the setters.
     */
    public ShareInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: title, content, imageUrl, url.
     */
    protected ShareInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
        imageUrl = in.readString();
        url = in.readString();
    }

    /**
     * Rebuilds instances from a parcel through the reading constructor and creates typed arrays;
     * the platform finds this field by its name.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Shows only the title and the link; the content and image URL are left out.
        return "ShareInfo{title='" + title + "', url='" + url + "'}";
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added later must be written here and read in the constructor at the same
        // position, or every later read shifts.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(url);
    }
}
