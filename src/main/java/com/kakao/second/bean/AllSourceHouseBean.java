/*
 * Pairs two result lists for second-hand house listings: one of SecondHouseListVO items, labelled
 * project listings, and one of NetworkHouseListBean items, labelled network listings. Each list is
 * set and read on its own.
 */
package com.kakao.second.bean;

import com.kakao.topbroker.bean.app.BaseNetListBean;

/**
 * 二手房房源
 */

public class AllSourceHouseBean {


    /**
     * Both fields are package-private, so classes in this package can read them without the
     * getters. Either one stays null until its setter runs.
     */
    BaseNetListBean<SecondHouseListVO> projectResult; //项目房源
    BaseNetListBean<NetworkHouseListBean> networkResult; //网络房源

    public BaseNetListBean<SecondHouseListVO> getProjectResult() {
        return projectResult;
    }

    public void setProjectResult(BaseNetListBean<SecondHouseListVO> projectResult) {
        this.projectResult = projectResult;
    }

    public BaseNetListBean<NetworkHouseListBean> getNetworkResult() {
        return networkResult;
    }

    public void setNetworkResult(BaseNetListBean<NetworkHouseListBean> networkResult) {
        this.networkResult = networkResult;
    }
}
