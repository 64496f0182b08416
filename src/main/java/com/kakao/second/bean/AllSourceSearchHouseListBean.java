/*
 * Models one row of a mixed search result list, where type decides which of the other fields the
 * row uses. Nothing here ties type to those fields, so a row can carry any mix, and unset fields
 * read as null or 0.
 */
package com.kakao.second.bean;

import java.io.Serializable;

/**
 * 全源房源搜索结果列表的一行。type: 1 分组标题(name)，2 项目房源"查看更多"，3 网络房源"查看更多"，
 * 4 项目房源(secondHouseVO)，5 网络房源(networkHouseListBean)；count 为"查看更多"的总数。
 */
public class AllSourceSearchHouseListBean implements Serializable {

    private int type;
    private String name;
    private int count;
    private SecondHouseVO secondHouseVO;
    private NetworkHouseListBean networkHouseListBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns null unless setSecondHouseVO was called; check type before using it.
     */
    public SecondHouseVO getSecondHouseVO() {
        return secondHouseVO;
    }

    public void setSecondHouseVO(SecondHouseVO secondHouseVO) {
        this.secondHouseVO = secondHouseVO;
    }

    public NetworkHouseListBean getNetworkHouseListBean() {
        return networkHouseListBean;
    }

    public void setNetworkHouseListBean(NetworkHouseListBean networkHouseListBean) {
        this.networkHouseListBean = networkHouseListBean;
    }
}
