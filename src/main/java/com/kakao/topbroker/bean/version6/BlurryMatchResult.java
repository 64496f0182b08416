/*
 * Describes one item from a fuzzy search. HomeBlurrySearchResult groups such items into lists.
 * Fields and accessors are interleaved, and they cover several kinds of match: house details
 * (type, label, name, count, info, images, tags), a shop type, an outing tag and a customer or
 * broker pairing. No method fills one field from another, so callers set whichever group applies.
 * The nested MatchType enum pairs each type code with a display label. The matchType field,
 * however, is a plain String and is not tied to the enum.
 */
package com.kakao.topbroker.bean.version6;

import com.kakao.topbroker.bean.get.PhonesBean;

import java.io.Serializable;
import java.util.List;

public class BlurryMatchResult implements Serializable {

    /**
     * A fixed id keeps Java serialization from rejecting instances after changes it treats as
     * compatible, such as adding a field.
     */
    private static final long serialVersionUID = -2496646770877986165L;
    /**
     * matchType : HOUSE_SECOND
     * matchTypeLabel : 二手
     * matchName : 海淀
     * count : 3
     * matchInfo : 急售_3室1厅_150平米_285万
     */

    private String matchType;
    private String matchTypeLabel;
    private String matchName;
    private int    count;
    private String matchInfo;

    public String getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(String matchInfo) {
        this.matchInfo = matchInfo;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    private int    publishType;

    /**
     * The id is a long, while publishType and targetType are ints. None of the three is checked
     * here.
     */
    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    private long    matchId;

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getMatchTypeLabel() {
        return matchTypeLabel;
    }

    public void setMatchTypeLabel(String matchTypeLabel) {
        this.matchTypeLabel = matchTypeLabel;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    private int targetType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url;

    public String getMatchSubtitle() {
        return matchSubtitle;
    }

    public void setMatchSubtitle(String matchSubtitle) {
        this.matchSubtitle = matchSubtitle;
    }

    private String matchSubtitle;


    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    private List<String> imageUrls;
    private List<String> tags;
    private String publishTime;



    //微店的Match类型: 0-出售的小区，1-出售的二手房，2-出租的房源
    public int getWeiDianType() {
        return weiDianType;
    }

    public void setWeiDianType(int weiDianType) {
        this.weiDianType = weiDianType;
    }

    private int weiDianType;

    //出境游的属性
    public static final int OUTPUT_OVER_SEA = 1; //海外
    public static final int OUTPUT_TRAVEL   = 2; //旅游类

    /**
     * The OUTPUT_OVER_SEA and OUTPUT_TRAVEL constants above are the labelled values for this
     * field, but the setter accepts any int.
     */
    private int    outputTag;

    public int getOutputTag() {
        return outputTag;
    }
    public void setOutputTag(int outputTag) {
        this.outputTag = outputTag;
    }

    public String getOutputTagLabel() {
        return outputTagLabel;
    }
    public void setOutputTagLabel(String outputTagLabel) {
        this.outputTagLabel = outputTagLabel;
    }

    private String outputTagLabel;

    //找客户的属性
    private long   customerId;  //customerId为广播需求的Id
    /**
     * Together with customerId, this identifies the customer match. As the existing comment says,
     * customerId holds a broadcast-demand id.
     */
    private long   brokerId;

    public long getCustomerId() {
        return customerId;
    }
    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public long getBrokerId() {
        return brokerId;
    }
    public void setBrokerId(long brokerId) {
        this.brokerId = brokerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    private String customerName;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    private String picUrl;

    public List<PhonesBean> getBrokerCustomerPhone() {
        return brokerCustomerPhone;
    }

    public void setBrokerCustomerPhone(List<PhonesBean> brokerCustomerPhone) {
        this.brokerCustomerPhone = brokerCustomerPhone;
    }

    /**
     * The setter keeps the caller's list itself rather than a copy.
     */
    private List<PhonesBean> brokerCustomerPhone;//广播需求对应的客户手机号



    /**
     * 匹配类型及其显示名称
     */
    public enum MatchType {
        /**
         * Each type string equals its constant's name, so name() and getType() agree for every
         * value. That includes BlOCK, whose type string has the same lowercase l.
         */
        VILLAGE("VILLAGE", "小区"),

        NEWHOUSE("NEWHOUSE", "新房"),

        HOUSE_SECOND("HOUSE_SECOND", "二手房"),

        HOUSE_RENT("HOUSE_RENT", "租房"),

        DISTRICT("DISTRICT", "区域"),

        BlOCK("BlOCK","板块");

        private String type;
        /**
         * getName() returns this display label, not the constant identifier that Enum.name()
         * returns.
         */
        private String name;

        MatchType(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }

}
