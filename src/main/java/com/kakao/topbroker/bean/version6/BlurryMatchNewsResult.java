/*
 * Read-only search hit for news, with a name, info text, publish time, and lists of image links
 * and tags. No setters exist, and the getters return the stored list itself, so a caller's edits
 * to it change this object.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;
import java.util.List;

public class BlurryMatchNewsResult implements Serializable {
    private String matchName;
    private String matchInfo;
    private List<String> imageUrls;
    private List<String> tags;
    private String publishTime;

    public String getMatchName() {
        return matchName;
    }

    public String getMatchInfo() {
        return matchInfo;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
