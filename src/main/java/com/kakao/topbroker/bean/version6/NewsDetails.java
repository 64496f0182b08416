/*
 * Read-only holder for one news article's details: title, summary, body, tags, cover images,
 * related building entries and author data. Only getters are declared, so values arrive through
 * something other than these methods, and any list or object getter returns null when that data
 * was never filled in.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;
import java.util.List;

public class NewsDetails implements Serializable {
    private String title;
    private String summary;
    /**
     * Each cover image is a small object carrying only a url, unlike NewsItem, which keeps cover
     * images as plain URL strings.
     */
    private List<HomepageImageBean> homepageImage;
    private List<String> tagNames;
    private List<NewsRelationBuildingParamsBean> newsRelationBuildingVOS;
    private String body;
    private boolean isWhetherCopy;
    private String sourceType;
    private int authorId;
    private String authorName;
    private PictureDTO authorHeadImage;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public List<HomepageImageBean> getHomepageImage() {
        return homepageImage;
    }

    public List<String> getTagNames() {
        return tagNames;
    }

    public List<NewsRelationBuildingParamsBean> getNewsRelationBuildingVOS() {
        return newsRelationBuildingVOS;
    }

    public String getBody() {
        return body;
    }

    public boolean isWhetherCopy() {
        return isWhetherCopy;
    }

    public String getSourceType() {
        return sourceType;
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public PictureDTO getAuthorHeadImage() {
        return authorHeadImage;
    }

    public static class HomepageImageBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
