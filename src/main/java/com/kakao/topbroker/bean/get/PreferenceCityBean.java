/*
 * Splits cities into three FocusCityBean lists by category. Each list is held and returned by
 * reference and stays null until set. The class does not stop one city from appearing in more than
 * one list.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class PreferenceCityBean implements Serializable{

    /**
     * 附近城市
     */
    private List<FocusCityBean> nearCityList;

    /**
     * 常旅城市
     */
    private List<FocusCityBean> travelCityList;

    /**
     * 其它城市
     */
    private List<FocusCityBean> otherCityList;

    /**
     * Any of the three getters can return null, so callers check before iterating.
     */
    public List<FocusCityBean> getNearCityList() {
        return nearCityList;
    }

    public void setNearCityList(List<FocusCityBean> nearCityList) {
        this.nearCityList = nearCityList;
    }

    public List<FocusCityBean> getTravelCityList() {
        return travelCityList;
    }

    public void setTravelCityList(List<FocusCityBean> travelCityList) {
        this.travelCityList = travelCityList;
    }

    public List<FocusCityBean> getOtherCityList() {
        return otherCityList;
    }

    public void setOtherCityList(List<FocusCityBean> otherCityList) {
        this.otherCityList = otherCityList;
    }
}
