/*
 * Holds one topic: its id, title and summary, recommend and release status codes, a recommend time
 * kept as text, view, viewer and article counts, and a list of image URLs. Each accessor reads or
 * writes a single field without validation or copying.
 */
package com.kakao.topbroker.bean.article;

import java.util.List;

/**
 * 话题信息
 */
public class ArticleTopic {
    private int topicId;
    private String topicTitle;
    private String topicSummary;
    private int topicRecommendStatus;
    /**
     * topicRecommendTime is a String, not a date type, so the class neither parses nor checks its
     * format.
     */
    private String topicRecommendTime;
    private int topicReleaseStatus;
    private int topicViewAmount;
    private int topicViewerAmount;
    /**
     * topicArticleAmount is a stored count and is not derived from any article list in this class;
     * like the other primitive ints it reads 0 until set.
     */
    private int topicArticleAmount;
    private List<String> topicImageUrls;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicSummary() {
        return topicSummary;
    }

    public void setTopicSummary(String topicSummary) {
        this.topicSummary = topicSummary;
    }

    public int getTopicRecommendStatus() {
        return topicRecommendStatus;
    }

    public void setTopicRecommendStatus(int topicRecommendStatus) {
        this.topicRecommendStatus = topicRecommendStatus;
    }

    public String getTopicRecommendTime() {
        return topicRecommendTime;
    }

    public void setTopicRecommendTime(String topicRecommendTime) {
        this.topicRecommendTime = topicRecommendTime;
    }

    public int getTopicReleaseStatus() {
        return topicReleaseStatus;
    }

    public void setTopicReleaseStatus(int topicReleaseStatus) {
        this.topicReleaseStatus = topicReleaseStatus;
    }

    public int getTopicViewAmount() {
        return topicViewAmount;
    }

    public void setTopicViewAmount(int topicViewAmount) {
        this.topicViewAmount = topicViewAmount;
    }

    public int getTopicViewerAmount() {
        return topicViewerAmount;
    }

    public void setTopicViewerAmount(int topicViewerAmount) {
        this.topicViewerAmount = topicViewerAmount;
    }

    public int getTopicArticleAmount() {
        return topicArticleAmount;
    }

    public void setTopicArticleAmount(int topicArticleAmount) {
        this.topicArticleAmount = topicArticleAmount;
    }

    /**
     * Returns the stored list reference, or null if it was never set; changes made through it
     * change this topic's list.
     */
    public List<String> getTopicImageUrls() {
        return topicImageUrls;
    }

    public void setTopicImageUrls(List<String> topicImageUrls) {
        this.topicImageUrls = topicImageUrls;
    }
}
