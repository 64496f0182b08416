/*
 * Holds one entry of the home feed, which may be an article, a building or a community, with
 * `displayType` carrying the `InfoFlowType` value that tells them apart. Most of the class is
 * plain fields with accessors. The static `getArticleItem` converts a list of entries into
 * `ArticleItem` objects by copying the article-related fields. The class constants give the int
 * codes used for recommendation and trend status fields.
 */
package com.kakao.topbroker.bean.app;

import com.kakao.topbroker.bean.article.ArticleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表模型
 */
public class HomeInfoFlowItem {
    //置顶
    public static final int RECOMMEND_TOP = 2;
    //不变化
    public static final int STATE_CONSTANT = 0;
    //增长
    public static final int STATE_UP = 1;
    //下降
    public static final int STATE_DOWN = 2;

    /**
     * 动态类型  0:资讯  1:楼盘   2:小区
     */
    public enum InfoFlowType {
        /**
         * The numbers match the codes stored in `displayType`. Because `displayType` is a plain
         * int, callers compare it against `getValue()` rather than against the enum constant
         * itself.
         */
        Article(0), Build(1), Community(2);
        /**
         * Fixed by the constructor. With no setter, each constant keeps its code, so
         * `Build.getValue()` is always 1.
         */
        private int value;

        InfoFlowType(int v) {
            value = v;
        }

        public int getValue() {
            return value;
        }
    }


    //动态类型  0:资讯  1:楼盘   2:小区
    private int displayType;
    //楼盘id
    private long buildingId;
    //楼盘类型状态
    private int buildingType;
    //咨询id
    private int articleId;
    //是否是最新咨询跳转地址
    private String url;
    //URL
    private String redirectUrl;
    /**
     * 资讯标题/楼盘标题
     */
    private String title;
    /**
     * Not read by `getArticleItem`, so it never reaches an `ArticleItem`.
     */
    private String tagName;
    /**
     * `getArticleItem` copies `upDateNew`, not this field, into the article add time.
     */
    private String upDate;
    /**
     * This is the time string passed to `ArticleItem.setArticleAddTime` during conversion.
     */
    private String upDateNew;
    /**
     * Copied as-is into the article's recommend status. `RECOMMEND_TOP` is 2, the same number as
     * `STATE_DOWN`, so only compare a field against the constant group that belongs to it.
     */
    private int articleRecommendStatus;
    /**
     * 看房量
     */
    private int hitCount;
    /**
     * 0图文模式   1纯图模式   2资讯文章
     */
    private int articleMode;
    /**
     * 楼盘地址标签
     */
    private String regionLabel;
    /**
     * 均价标签
     */
    private String priceLabel;
    /**
     * 楼盘相关动态标签
     */
    private String dynamicLabel;
    /**
     * 楼盘图片
     */
    private List<String> logoPictures;
    /**
     * 房源雷达动态类型名称
     */
    private String dynamicTypeName;
    /**
     * 楼盘均价标签
     */
    private String avgPriceLabel;

    /**
     * 楼盘均价的趋势
     */
    private int avgPriceLabelStatus;


    /**
     * 楼盘状态
     */
    private String sellStatusName;

    /**
     * These three increase values are doubles, unlike the int counts further down, so they can
     * carry fractional changes.
     */
    private double secondCountIncrease;
    private double rentCountIncrease;
    private double avgPriceIncrease;
    /**
     * 楼盘的父级楼盘类型
     */
    private String parentPropertyType;
    /**
     * 房源数量
     */
    private int secondHouseCount;
    /**
     * 判断二手房状态
     */
    private int isSecondHouseStatus;
    /**
     * 出租房数量
     */
    private int rentHouseCount;
    /**
     * 判断出租房状态
     */
    private int isRentHouseStatus;
    /**
     * The accessors are named `isAgentDeveloper` and `setAgentDeveloper`. Tools that map JavaBeans
     * property names therefore see `agentDeveloper`, not the field name.
     */
    private boolean isAgentDeveloper;
    private int houseType;
    /**
     * 咨询h5地址
     */
    private String articleH5Url;

    /**
     * Copied into the article's author name by `getArticleItem`.
     */
    private String authorName;
    /**
     * Set and read only through its accessors at the bottom of the class. The conversion does not
     * copy it.
     */
    private String description;
    /**
     * 经营者特色标签  eg. 长文, 初雪, 漫画, ...
     */
    private String recommendTags;

    public double getAvgPriceIncrease() {
        return avgPriceIncrease;
    }

    public void setAvgPriceIncrease(double avgPriceIncrease) {
        this.avgPriceIncrease = avgPriceIncrease;
    }

    public double getRentCountIncrease() {
        return rentCountIncrease;
    }

    public void setRentCountIncrease(double rentCountIncrease) {
        this.rentCountIncrease = rentCountIncrease;
    }

    public double getSecondCountIncrease() {
        return secondCountIncrease;
    }

    public void setSecondCountIncrease(double secondCountIncrease) {
        this.secondCountIncrease = secondCountIncrease;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public boolean isAgentDeveloper() {
        return isAgentDeveloper;
    }

    public void setAgentDeveloper(boolean agentDeveloper) {
        isAgentDeveloper = agentDeveloper;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }


    public String getUpDateNew() {
        return upDateNew;
    }

    public void setUpDateNew(String upDateNew) {
        this.upDateNew = upDateNew;
    }

    public int getArticleRecommendStatus() {
        return articleRecommendStatus;
    }

    public void setArticleRecommendStatus(int articleRecommendStatus) {
        this.articleRecommendStatus = articleRecommendStatus;
    }

    public int getDisplayType() {
        return displayType;
    }

    /**
     * Expected to be one of the `InfoFlowType` values (0, 1 or 2). The setter stores any int
     * without checking.
     */
    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(long buildingId) {
        this.buildingId = buildingId;
    }

    public int getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(int buildingType) {
        this.buildingType = buildingType;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getUpDate() {
        return upDate;
    }

    public void setUpDate(String upDate) {
        this.upDate = upDate;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public int getArticleMode() {
        return articleMode;
    }

    public void setArticleMode(int articleMode) {
        this.articleMode = articleMode;
    }

    public String getRegionLabel() {
        return regionLabel;
    }

    public void setRegionLabel(String regionLabel) {
        this.regionLabel = regionLabel;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }

    public String getDynamicLabel() {
        return dynamicLabel;
    }

    public void setDynamicLabel(String dynamicLabel) {
        this.dynamicLabel = dynamicLabel;
    }

    /**
     * Returns the stored list reference itself, so changes made through it affect this item. The
     * same reference is handed to `setArticleImageUrls` during conversion.
     */
    public List<String> getLogoPictures() {
        return logoPictures;
    }

    public void setLogoPictures(List<String> logoPictures) {
        this.logoPictures = logoPictures;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getDynamicTypeName() {
        return dynamicTypeName;
    }

    public void setDynamicTypeName(String dynamicTypeName) {
        this.dynamicTypeName = dynamicTypeName;
    }

    public String getAvgPriceLabel() {
        return avgPriceLabel;
    }

    public void setAvgPriceLabel(String avgPriceLabel) {
        this.avgPriceLabel = avgPriceLabel;
    }

    public int getAvgPriceLabelStatus() {
        return avgPriceLabelStatus;
    }

    public void setAvgPriceLabelStatus(int avgPriceLabelStatus) {
        this.avgPriceLabelStatus = avgPriceLabelStatus;
    }

    public String getSellStatusName() {
        return sellStatusName;
    }

    public void setSellStatusName(String sellStatusName) {
        this.sellStatusName = sellStatusName;
    }

    public String getParentPropertyType() {
        return parentPropertyType;
    }

    public void setParentPropertyType(String parentPropertyType) {
        this.parentPropertyType = parentPropertyType;
    }

    public int getSecondHouseCount() {
        return secondHouseCount;
    }

    public void setSecondHouseCount(int secondHouseCount) {
        this.secondHouseCount = secondHouseCount;
    }

    public int getIsSecondHouseStatus() {
        return isSecondHouseStatus;
    }

    public void setIsSecondHouseStatus(int isSecondHouseStatus) {
        this.isSecondHouseStatus = isSecondHouseStatus;
    }

    public int getRentHouseCount() {
        return rentHouseCount;
    }

    public void setRentHouseCount(int rentHouseCount) {
        this.rentHouseCount = rentHouseCount;
    }

    public int getIsRentHouseStatus() {
        return isRentHouseStatus;
    }

    public void setIsRentHouseStatus(int isRentHouseStatus) {
        this.isRentHouseStatus = isRentHouseStatus;
    }

    public String getArticleH5Url() {
        return articleH5Url;
    }

    public void setArticleH5Url(String articleH5Url) {
        this.articleH5Url = articleH5Url;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getRecommendTags() {
        return recommendTags;
    }

    public void setRecommendTags(String recommendTags) {
        this.recommendTags = recommendTags;
    }

    /**
     * Builds one `ArticleItem` per entry, in the same order. It does not filter on `displayType`,
     * so building or community entries are converted too. For example, three entries with one
     * building give three articles. A null argument gives an empty list, never null.
     */
    public static List<ArticleItem> getArticleItem(List<HomeInfoFlowItem> rdList) {
        List<ArticleItem> dataList = new ArrayList<ArticleItem>();
        // Only the list itself is null-checked. A null element inside it throws
        // `NullPointerException` at the first getter call.
        if (rdList != null) {
            for (HomeInfoFlowItem rd : rdList) {
                ArticleItem article = new ArticleItem();
                article.setArticleId(rd.getArticleId());
                article.setArticleTitle(rd.getTitle());
                article.setArticleH5Url(rd.getArticleH5Url());
                // The logo pictures become the article image URLs, and the title becomes the
                // article title.
                article.setArticleImageUrls(rd.getLogoPictures());
                article.setArticleMode(rd.getArticleMode());
                article.setArticleRecommendStatus(rd.getArticleRecommendStatus());
                article.setArticleAddTime(rd.getUpDateNew());
                article.setRecommendTags(rd.getRecommendTags());
                article.setAuthorName(rd.getAuthorName());
                // `hitCount` is mapped onto the article's view amount.
                article.setViewAmount(rd.getHitCount());
                dataList.add(article);
            }
        }
        return dataList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
