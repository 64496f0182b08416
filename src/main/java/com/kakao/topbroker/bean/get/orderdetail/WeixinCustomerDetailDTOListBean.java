/*
 * Read-only visitor record: open id, avatar link, nickname, update time, a list of visit types,
 * two int flags, a house name, a long maximum visit time and an int total view count. No setters
 * exist.
 */
package com.kakao.topbroker.bean.get.orderdetail;

import java.io.Serializable;
import java.util.List;

public class WeixinCustomerDetailDTOListBean implements Serializable {
    private String openId;
    private String headImgUrl;
    private String nickName;
    private String updateTime;
    private List<String> visitTypes;
    private int isCall;
    private int isFavor;
    private String houseName;
    /**
     * A long while updateTime is text, so the two times cannot be compared without converting one
     * of them first.
     */
    private long maxVisitTime;
    private int sumViewNum;

    public String getOpenId() {
        return openId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public List<String> getVisitTypes() {
        return visitTypes;
    }

    public int getIsCall() {
        return isCall;
    }

    public int getIsFavor() {
        return isFavor;
    }

    public String getHouseName() {
        return houseName;
    }

    public long getMaxVisitTime() {
        return maxVisitTime;
    }

    public int getSumViewNum() {
        return sumViewNum;
    }
}
