/*
 * Serializable area entry with its name, id and list of PlateListBean entries, all settable.
 * plateList is null until set, so iterating it before then throws a NullPointerException.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;
import java.util.List;

public class CustomerAreaDetailBean implements Serializable {
    private String areaName;
    private List<PlateListBean> plateList;
    private int areaId;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<PlateListBean> getPlateList() {
        return plateList;
    }

    public void setPlateList(List<PlateListBean> plateList) {
        this.plateList = plateList;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }
}
