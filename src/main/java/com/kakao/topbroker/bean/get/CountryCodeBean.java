/*
 * Read-only entry pairing a country name with its countryCode string, tagged with an integer
 * moduleType. It has no setters.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class CountryCodeBean implements Serializable {
    private int moduleType;
    private String country;
    private String countryCode;

    public int getModuleType() {
        return moduleType;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
