/*
 * Read-only visitor row: open id, head image URL, nickname, view count, update time string, two
 * int indicators and a long maximum visit time.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class HouseShareDetailDTO implements Serializable {
    private String openId;
    private String headImgUrl;
    private String nickName;
    private int viewNum;
    private String updateTime;
    /**
     * isCall and isFavor are ints, not booleans, so their values have no meaning defined in this
     * class.
     */
    private int isCall;
    private int isFavor;
    private long maxVisitTime;

    public String getOpenId() {
        return openId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getViewNum() {
        return viewNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getIsCall() {
        return isCall;
    }

    public int getIsFavor() {
        return isFavor;
    }

    public long getMaxVisitTime() {
        return maxVisitTime;
    }
}
