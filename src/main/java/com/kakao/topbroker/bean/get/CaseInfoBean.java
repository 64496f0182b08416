/*
 * Read-only record of an anchang entry. It holds the entry's name and address and the province and
 * city it sits in, and no field has a setter.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class CaseInfoBean implements Serializable {
    private int anchangId;
    private String anchangName;
    private String anchangAddress;
    private String provinceName;
    private String cityName;
    /**
     * The city is given both by this id and by cityName. Nothing here checks that the two agree.
     */
    private int cityId;

    public int getAnchangId() {
        return anchangId;
    }

    public String getAnchangName() {
        return anchangName;
    }

    public String getAnchangAddress() {
        return anchangAddress;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCityId() {
        return cityId;
    }
}
