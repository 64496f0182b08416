/*
 * Pairs two list results from one search, one holding BuildingBasicDTO items and one holding
 * NetworkListBean items, each wrapped in BaseNetListBean.
 */
package com.kakao.topbroker.bean.get;

import com.kakao.topbroker.bean.app.BaseNetListBean;

public class AllSourceSearchBean {
    /**
     * Both fields have package access, so classes in this package can reach them directly as well
     * as through the accessors. Either may be null if never set.
     */
    BaseNetListBean<BuildingBasicDTO> buildingResult;
    BaseNetListBean<NetworkListBean> networkBuildingResult;

    public BaseNetListBean<BuildingBasicDTO> getBuildingResult() {
        return buildingResult;
    }

    public void setBuildingResult(BaseNetListBean<BuildingBasicDTO> buildingResult) {
        this.buildingResult = buildingResult;
    }

    public BaseNetListBean<NetworkListBean> getNetworkBuildingResult() {
        return networkBuildingResult;
    }

    public void setNetworkBuildingResult(BaseNetListBean<NetworkListBean> networkBuildingResult) {
        this.networkBuildingResult = networkBuildingResult;
    }
}
