/*
 * Mutable holder for one downloadable emoticon pack: its display name, icon URL and description,
 * plus the zip's id, name, URL and a downloaded flag. getZipName is the only accessor that changes
 * its field on the way out; every other getter and setter stores or returns the value unchanged.
 */
package com.easemob.imui.control.emotion.bean;

import android.text.TextUtils;

public class EmotionDownloadBean {
    private String emotionName;
    private String iconNetUrl;
    private String emotionDesc;
    private int zipId;
    private String zipName;
    private String zipUrl;
    private boolean isZipDown;

    /**
     * A null or empty name comes back as it is. Otherwise every ".zip" in the name is removed, so
     * "faces.zip" yields "faces" and "a.zip.zip" yields "a".
     */
    public String getZipName() {
        if (TextUtils.isEmpty(zipName)) return zipName;
        return zipName.replace(".zip", "");
    }

    public void setZipName(String zipName) {
        this.zipName = zipName;
    }

    public String getEmotionName() {
        return emotionName;
    }

    public void setEmotionName(String emotionName) {
        this.emotionName = emotionName;
    }

    public String getEmotionDesc() {
        return emotionDesc;
    }

    public void setEmotionDesc(String emotionDesc) {
        this.emotionDesc = emotionDesc;
    }

    public String getIconNetUrl() {
        return iconNetUrl;
    }

    public void setIconNetUrl(String iconNetUrl) {
        this.iconNetUrl = iconNetUrl;
    }

    public int getZipId() {
        return zipId;
    }

    public void setZipId(int zipId) {
        this.zipId = zipId;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public boolean isZipDown() {
        return isZipDown;
    }

    public void setZipDown(boolean zipDown) {
        isZipDown = zipDown;
    }
}
