/*
 * Summarises one house share as an id, visitor and view counts, and a list of head image URLs,
 * each held as a plain field with a getter and setter.
 */
package com.kakao.topbroker.bean.get;

import java.util.List;

public class HouseShareSimple {


    private long houseShareId;
    private int visitorsNum;
    private int viewNum;
    /**
     * The getter returns the very list reference given to the setter, so later changes made
     * through either holder are seen by both.
     */
    private List<String> headImgUrls;

    public long getHouseShareId() {
        return houseShareId;
    }

    public void setHouseShareId(long houseShareId) {
        this.houseShareId = houseShareId;
    }

    public int getVisitorsNum() {
        return visitorsNum;
    }

    public void setVisitorsNum(int visitorsNum) {
        this.visitorsNum = visitorsNum;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public List<String> getHeadImgUrls() {
        return headImgUrls;
    }

    public void setHeadImgUrls(List<String> headImgUrls) {
        this.headImgUrls = headImgUrls;
    }
}
