/*
 * Gathers one preference record: its id, a broker id, a list of focus cities, a grouped city
 * preference, and region and business preference lists. FocusCityBean appears both directly in
 * focusCityDTOS and inside preferCity's three lists, and the bean does not keep those in step.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class PreferenceBean implements Serializable{
    /**
     * 偏好ID
     */
    private int preferenceId;
    
    /**
     * 经纪人ID
     */
    private int brokerId;

    /**
     * Null when the source had no entry; every list here is stored and returned by reference,
     * without copying.
     */
    private List<FocusCityBean> focusCityDTOS;

    private PreferenceCityBean preferCity;

    /**
     * Region and business preferences are separate lists, with no link between their entries in
     * this class.
     */
    private List<RegionPreferenceBean> regionDTOs;
    private List<BusinessPreferenceBean> businessDTOs;


    public List<RegionPreferenceBean> getRegionDTOs() {
        return regionDTOs;
    }

    public void setRegionDTOs(List<RegionPreferenceBean> regionDTOs) {
        this.regionDTOs = regionDTOs;
    }

    public List<BusinessPreferenceBean> getBusinessDTOs() {
        return businessDTOs;
    }

    public void setBusinessDTOs(List<BusinessPreferenceBean> businessDTOs) {
        this.businessDTOs = businessDTOs;
    }

    public int getPreferenceId() {
        return preferenceId;
    }

    public void setPreferenceId(int preferenceId) {
        this.preferenceId = preferenceId;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public List<FocusCityBean> getFocusCityDTOS() {
        return focusCityDTOS;
    }

    public void setFocusCityDTOS(List<FocusCityBean> focusCityDTOS) {
        this.focusCityDTOS = focusCityDTOS;
    }

    public PreferenceCityBean getPreferCity() {
        return preferCity;
    }

    public void setPreferCity(PreferenceCityBean preferCity) {
        this.preferCity = preferCity;
    }
}
