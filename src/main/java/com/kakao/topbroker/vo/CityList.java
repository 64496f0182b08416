/*
 * Serializable group of CityItem entries under one NCityName, both read-only; the list is null if
 * never filled.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;
import java.util.List;

public class CityList implements Serializable {
    private String NCityName;
    private List<CityItem> list_city;

    public String getNCityName() {
        return NCityName;
    }

    public List<CityItem> getList_city() {
        return list_city;
    }
}
