/*
 * Groups a province id and name with the cities under it, given as CaseCityBean entries.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class CaseProvinceBean implements Serializable {
    private int provinceId;
    private String provinceName;
    /**
     * Null until filled, so check it before iterating.
     */
    private List<CaseCityBean> citys;

    public int getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public List<CaseCityBean> getCitys() {
        return citys;
    }
}
