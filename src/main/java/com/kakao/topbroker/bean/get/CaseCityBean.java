/*
 * Read-only pairing of a city id with its name. Neither field has a setter.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class CaseCityBean implements Serializable {
    private int cityId;
    private String cityName;

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
