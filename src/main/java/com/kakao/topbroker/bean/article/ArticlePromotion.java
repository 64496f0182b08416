/*
 * Describes one promotion linked to an article: its id and type, a display name, a summary and a
 * value string, the article, building and project it points to, and lists of image URLs and broker
 * avatar URLs along with a broker count. The class is Serializable, and each accessor only reads
 * or writes one field, with no checks or copies.
 */
package com.kakao.topbroker.bean.article;

import java.io.Serializable;
import java.util.List;

/**
 * describe : 文章相关楼盘
 */
public class ArticlePromotion implements Serializable {

    /**
     * serialVersionUID is fixed, so serialized instances stay readable after compatible field
     * changes; changing it makes earlier serialized data fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -1544580979682163423L;

    private int promotionId;
    private int promotionType;

    private String promotionName;
    private String promotionSummary;
    /**
     * promotionValue is a String while the ids beside it are ints; the class does not parse it.
     */
    private String promotionValue;

    private int promotionArticleId;
    private int promotionBuildingId;
    private int promotionBuildingType;
    private int promotionProjectId;

    /**
     * These lists are serialized with the object, so whatever List implementation is stored must
     * itself be serializable, or writing the instance fails with NotSerializableException.
     */
    private List<String> promotionImageUrls;
    private List<String> promotionBrokerAvatars;
    /**
     * promotionBrokerCount is stored separately from promotionBrokerAvatars and is not computed
     * from its size, so the two can differ.
     */
    private int promotionBrokerCount;

    public String getPromotionValue() {
        return promotionValue;
    }

    public void setPromotionValue(String promotionValue) {
        this.promotionValue = promotionValue;
    }

    public int getPromotionProjectId() {
        return promotionProjectId;
    }

    public void setPromotionProjectId(int promotionProjectId) {
        this.promotionProjectId = promotionProjectId;
    }

    public List<String> getPromotionImageUrls() {
        return promotionImageUrls;
    }

    public void setPromotionImageUrls(List<String> promotionImageUrls) {
        this.promotionImageUrls = promotionImageUrls;
    }

    public List<String> getPromotionBrokerAvatars() {
        return promotionBrokerAvatars;
    }

    public void setPromotionBrokerAvatars(List<String> promotionBrokerAvatars) {
        this.promotionBrokerAvatars = promotionBrokerAvatars;
    }

    public int getPromotionBrokerCount() {
        return promotionBrokerCount;
    }

    public void setPromotionBrokerCount(int promotionBrokerCount) {
        this.promotionBrokerCount = promotionBrokerCount;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getPromotionSummary() {
        return promotionSummary;
    }

    public void setPromotionSummary(String promotionSummary) {
        this.promotionSummary = promotionSummary;
    }

    public int getPromotionArticleId() {
        return promotionArticleId;
    }

    public void setPromotionArticleId(int promotionArticleId) {
        this.promotionArticleId = promotionArticleId;
    }

    public int getPromotionBuildingId() {
        return promotionBuildingId;
    }

    public void setPromotionBuildingId(int promotionBuildingId) {
        this.promotionBuildingId = promotionBuildingId;
    }

    public int getPromotionBuildingType() {
        return promotionBuildingType;
    }

    public void setPromotionBuildingType(int promotionBuildingType) {
        this.promotionBuildingType = promotionBuildingType;
    }
}
