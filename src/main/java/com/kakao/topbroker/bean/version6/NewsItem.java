/*
 * Request body for one news article in which every field has a setter and none has a getter. It
 * carries the same content as NewsDetails in a flatter form: cover images and the author head
 * image are plain strings instead of objects, and it adds an int requestType and two long article
 * ids.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;
import java.util.List;

public class NewsItem implements Serializable {
    private boolean whetherCopy;
    private String sourceType;
    private String title;
    private String summary;
    private List<String> homepageImageUrls;
    private String body;
    private List<String> tagNames;
    /**
     * An int here, while NewsSearch holds its requestType as a String.
     */
    private int requestType;
    /**
     * Primitive fields keep Java defaults when their setters are never called: newsId,
     * beCopiedNewsId and authorId read as 0 and whetherCopy as false, so 0 rather than null marks
     * an unset id.
     */
    private long newsId;
    private String authorHeadImage;
    private long beCopiedNewsId;
    private int authorId;
    private String authorName;
    private List<NewsRelationBuildingParamsBean> newsRelationBuildingDTOS;

    public void setWhetherCopy(boolean whetherCopy) {
        this.whetherCopy = whetherCopy;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setHomepageImageUrls(List<String> homepageImageUrls) {
        this.homepageImageUrls = homepageImageUrls;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTagNames(List<String> tagNames) {
        this.tagNames = tagNames;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public void setAuthorHeadImage(String authorHeadImage) {
        this.authorHeadImage = authorHeadImage;
    }

    public void setBeCopiedNewsId(long beCopiedNewsId) {
        this.beCopiedNewsId = beCopiedNewsId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setNewsRelationBuildingDTOS(List<NewsRelationBuildingParamsBean> newsRelationBuildingDTOS) {
        this.newsRelationBuildingDTOS = newsRelationBuildingDTOS;
    }
}
