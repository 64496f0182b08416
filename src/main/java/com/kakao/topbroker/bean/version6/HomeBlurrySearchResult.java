/*
 * Groups fuzzy-search items into six category lists, all holding BlurryMatchResult. Each list is
 * set and read independently: an unset list stays null, and each setter keeps the caller's list
 * rather than a copy.
 */
package com.kakao.topbroker.bean.version6;

import java.util.List;

public class HomeBlurrySearchResult {

    /**
     * A null list means nothing was set, which callers must tell apart from an empty list.
     */
    private List<BlurryMatchResult> newHouse;
    private List<BlurryMatchResult> houseSecond;
    private List<BlurryMatchResult> houseRent;
    private List<BlurryMatchResult> village;
    private List<BlurryMatchResult> news;
    private List<BlurryMatchResult> brokerCustomers;

    public List<BlurryMatchResult> getNewHouse() {
        return newHouse;
    }
    public void setNewHouse(List<BlurryMatchResult> newHouse) {
        this.newHouse = newHouse;
    }

    public List<BlurryMatchResult> getHouseSecond() {
        return houseSecond;
    }
    public void setHouseSecond(List<BlurryMatchResult> houseSecond) {
        this.houseSecond = houseSecond;
    }

    public List<BlurryMatchResult> getHouseRent() {
        return houseRent;
    }
    public void setHouseRent(List<BlurryMatchResult> houseRent) {
        this.houseRent = houseRent;
    }

    public List<BlurryMatchResult> getVillage() {
        return village;
    }
    public void setVillage(List<BlurryMatchResult> village) {
        this.village = village;
    }

    public List<BlurryMatchResult> getNews() {
        return news;
    }
    public void setNews(List<BlurryMatchResult> news) {
        this.news = news;
    }

    public List<BlurryMatchResult> getBrokerCustomers() {
        return brokerCustomers;
    }
    public void setBrokerCustomers(List<BlurryMatchResult> brokerCustomers) {
        this.brokerCustomers = brokerCustomers;
    }
}
