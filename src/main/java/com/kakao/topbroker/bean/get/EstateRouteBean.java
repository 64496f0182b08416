/*
 * List item with a picture, item type, title, subtitle, tags, attention count, commission and
 * detail id. The picture URL and title can be replaced; the rest are read-only.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class EstateRouteBean implements Serializable {
    private String picUrl;
    private int itemType;
    private String title;
    private String subTitle;
    /**
     * The tag list stays null when never filled, so callers must check it before iterating.
     */
    private List<String> tags;
    private int attentionCount;
    private String commission;
    private int detailId;

    public EstateRouteBean() {
    }

    /**
     * itemType has no setter, so the value given here stays fixed. The no-arg constructor leaves
     * it at 0.
     */
    public EstateRouteBean(int itemType) {
        this.itemType = itemType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public String getCommission() {
        return commission;
    }

    public int getDetailId() {
        return detailId;
    }
}
