package com.kakao.topbroker.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerAreaDetailBean implements Serializable {
    private String areaName;
    private ArrayList<PlateListBean> plateList;
    private int areaId;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public ArrayList<PlateListBean> getPlateList() {
        return plateList;
    }

    public void setPlateList(ArrayList<PlateListBean> plateList) {
        this.plateList = plateList;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }
}
