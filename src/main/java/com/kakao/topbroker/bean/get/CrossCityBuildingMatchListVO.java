/*
 * Describes one building in a cross-city match list as a serializable bean. It holds the building
 * id and name, plate, property name, price in text and numeric form, commission, a raw and a
 * display score, selection and recommendation flags, and a list of match tags. Nothing here
 * computes any of these values from the others or checks them against each other.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class CrossCityBuildingMatchListVO implements Serializable{
    /**
     * An int id, so a long buildingId from BuildingFavorListDTO must be narrowed to fit.
     */
    private int buildingId;
    private String buildingName;
    private String plate;
    private String propertyName;
    /**
     * avgPrice is display text, while avgPriceValue and avgPriceUnit are separate ints. They are
     * stored independently and not kept consistent by this class.
     */
    private String avgPrice;
    private int avgPriceValue;
    private int avgPriceUnit;
    private String commission;
    /**
     * score is an int and displayScore is a double. Both are set directly, and neither is derived
     * from the other here.
     */
    private int score;
    private double displayScore;
    /**
     * Accessors are isSelected() and setSelected(), so the derived property name is "selected"
     * while the field is "isSelected". The same split holds for isRecommended and "recommended".
     */
    private boolean isSelected;
    private boolean isRecommended;
    /**
     * Stored by reference and null until set, so readers must handle a missing tag list.
     */
    private List<MatchResultTagDTOBean> matchResultTagDTO;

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

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public int getAvgPriceValue() {
        return avgPriceValue;
    }

    public void setAvgPriceValue(int avgPriceValue) {
        this.avgPriceValue = avgPriceValue;
    }

    public int getAvgPriceUnit() {
        return avgPriceUnit;
    }

    public void setAvgPriceUnit(int avgPriceUnit) {
        this.avgPriceUnit = avgPriceUnit;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public double getDisplayScore() {
        return displayScore;
    }

    public void setDisplayScore(double displayScore) {
        this.displayScore = displayScore;
    }

    public List<MatchResultTagDTOBean> getMatchResultTagDTO() {
        return matchResultTagDTO;
    }

    public void setMatchResultTagDTO(List<MatchResultTagDTOBean> matchResultTagDTO) {
        this.matchResultTagDTO = matchResultTagDTO;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }
}
