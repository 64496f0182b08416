/*
 * Serializable city entry with names, an id and a location flag; every field except NCityName can
 * be changed through a setter.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class CityItem implements Serializable {
    /**
     * Boxed Integer, so it stays null until set, unlike the int cityId, which defaults to 0.
     */
    private Integer kid;
    private String NCityName;
    private String cityName;
    private int cityId;
    private String cityNickName;
    private boolean isLocation;
    private String F_Name;

    public Integer getKid() {
        return kid;
    }

    public void setKid(Integer kid) {
        this.kid = kid;
    }

    public String getNCityName() {
        return NCityName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityNickName() {
        return cityNickName;
    }

    public void setCityNickName(String cityNickName) {
        this.cityNickName = cityNickName;
    }

    public boolean isLocation() {
        return isLocation;
    }

    /**
     * The setter drops the is prefix that the field and its getter use.
     */
    public void setLocation(boolean isLocation) {
        this.isLocation = isLocation;
    }

    public String getF_Name() {
        return F_Name;
    }

    public void setF_Name(String F_Name) {
        this.F_Name = F_Name;
    }
}
