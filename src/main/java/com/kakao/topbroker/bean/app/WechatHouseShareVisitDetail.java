/*
 * Per-customer visit detail: customer id, openId, nickname, avatar URL, remark name and phone, a
 * list of visited buildings and two counters. The identity and remark fields have setters; the
 * building list and both counters are read-only here.
 */
package com.kakao.topbroker.bean.app;

import java.io.Serializable;
import java.util.List;

public class WechatHouseShareVisitDetail implements Serializable {
    /**
     * A primitive int, so an absent id reads as 0, not null.
     */
    private int customerId;
    private String headImgUrl;
    private String remarkName;
    private String nickName;
    private String openId;
    private String remarkPhone;
    /**
     * Null until assigned from outside; no setter exists, so the list can only be changed through
     * the object getHouseShareVisiteBuildingListDTOS returns.
     */
    private List<HouseShareVisiteBuildingList> houseShareVisiteBuildingListDTOS;
    /**
     * maxVisitCount and totalVisitBuilding are not computed from the building list here; they are
     * kept as delivered and default to 0.
     */
    private int maxVisitCount;
    private int totalVisitBuilding;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getRemarkPhone() {
        return remarkPhone;
    }

    public void setRemarkPhone(String remarkPhone) {
        this.remarkPhone = remarkPhone;
    }

    public List<HouseShareVisiteBuildingList> getHouseShareVisiteBuildingListDTOS() {
        return houseShareVisiteBuildingListDTOS;
    }

    public int getMaxVisitCount() {
        return maxVisitCount;
    }

    public int getTotalVisitBuilding() {
        return totalVisitBuilding;
    }
}
