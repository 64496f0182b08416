/*
 * Describes one matched building for a newly added customer as a serializable bean. It holds the
 * building id and name, an int score, and commission, type, average price and plate as display
 * strings. The text fields are set as given and parsed or formatted nowhere here.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class CustomerAddResultMatchDTO implements Serializable {
    private int buildingId;
    private String buildingName;
    /**
     * An int score, unlike the double displayScore in CrossCityBuildingMatchListVO, so fractional
     * scores cannot be held.
     */
    private int buildingScore;
    private String commission;
    private String buildingTypeContent;
    /**
     * Price exists only as display text here, with no numeric companion to sort or compare on.
     */
    private String avgPriceText;
    private String plate;

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public int getBuildingScore() {
        return buildingScore;
    }

    public void setBuildingScore(int buildingScore) {
        this.buildingScore = buildingScore;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getBuildingTypeContent() {
        return buildingTypeContent;
    }

    public void setBuildingTypeContent(String buildingTypeContent) {
        this.buildingTypeContent = buildingTypeContent;
    }

    public String getAvgPriceText() {
        return avgPriceText;
    }

    public void setAvgPriceText(String avgPriceText) {
        this.avgPriceText = avgPriceText;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }
}
