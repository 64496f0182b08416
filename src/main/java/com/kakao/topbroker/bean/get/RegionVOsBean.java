/*
 * Read-only region with its name, id and a list of PlateListBean entries; getPlateDTOs returns the
 * stored list itself, so edits to that list change this bean.
 */
package com.kakao.topbroker.bean.get;

import com.kakao.topbroker.vo.PlateListBean;

import java.io.Serializable;
import java.util.List;

public class RegionVOsBean implements Serializable {
    private String regionName;
    private int regionId;
    private List<PlateListBean> plateDTOs;

    public String getRegionName() {
        return regionName;
    }

    public int getRegionId() {
        return regionId;
    }

    public List<PlateListBean> getPlateDTOs() {
        return plateDTOs;
    }
}
