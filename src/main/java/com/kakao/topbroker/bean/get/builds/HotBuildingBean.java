/*
 * Mutable holder for one building entry in a hot list: its name, logo, type text, deal count, id
 * and hot score.
 */
package com.kakao.topbroker.bean.get.builds;

/**
 * 今日热盘
 */
public class HotBuildingBean {
    private String buildingName;
    private String buildingLogo;
    private String buildingTypeContent;
    private int dealCount;
    /**
     * The building id is a String here, while MyBuildingDetailDTO stores buildingId as an int, so
     * matching the two needs a conversion.
     */
    private String buildingId;
    /**
     * An int score with no range check that defaults to 0 when unset; nothing in this class sorts
     * or compares by it.
     */
    private int hotScore;
    public int getHotScore() {
        return hotScore;
    }

    public void setHotScore(int hotScore) {
        this.hotScore = hotScore;
    }
    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }
    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getBuildingTypeContent() {
        return buildingTypeContent;
    }

    public void setBuildingTypeContent(String buildingTypeContent) {
        this.buildingTypeContent = buildingTypeContent;
    }


    public int getDealCount() {
        return dealCount;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
    }

    public String getBuildingLogo() {
        return buildingLogo;
    }

    public void setBuildingLogo(String buildingLogo) {
        this.buildingLogo = buildingLogo;
    }
}
