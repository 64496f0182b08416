/*
 * Plain mutable holder for one broker recommendation: a type code, the broker's id, name, image
 * and description text, and three flags. Fields are read and written only through getters and
 * setters, with no checks or derived values.
 */
package com.kakao.club.vo.broker;

public class BrokerRecommendVO {

    private boolean followed;

    private int recommendType;

    private int recommendBrokerId;

    private String recommendDesc;

    private String recommendBrokerName;

    private String recommendBrokerImage;

    /**
     * The accessors isStar/setStar and isKber/setKber follow bean naming for properties called
     * star and kber. Tools that map by accessors see those names, while tools that map by fields
     * see isStar and isKber.
     */
    private boolean isStar;

    private boolean isKber;

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public int getRecommendBrokerId() {
        return recommendBrokerId;
    }

    public void setRecommendBrokerId(int recommendBrokerId) {
        this.recommendBrokerId = recommendBrokerId;
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }

    public void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }

    public String getRecommendBrokerName() {
        return recommendBrokerName;
    }

    public void setRecommendBrokerName(String recommendBrokerName) {
        this.recommendBrokerName = recommendBrokerName;
    }

    public String getRecommendBrokerImage() {
        return recommendBrokerImage;
    }

    public void setRecommendBrokerImage(String recommendBrokerImage) {
        this.recommendBrokerImage = recommendBrokerImage;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setStar(boolean star) {
        isStar = star;
    }

    public boolean isKber() {
        return isKber;
    }

    public void setKber(boolean kber) {
        isKber = kber;
    }
}
