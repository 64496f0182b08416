/*
 * Describes one customer who viewed shared listings: identity, remark name and phone, visit
 * maxima, buildings visited, a tendency level and their visit records. As with the building list,
 * the first read of the visit records sorts them once so children follow parents. `Tendency` lists
 * the allowed levels 0 to 5. `isHighTendency` and the static `hasHighTendency` test one customer
 * or a whole list against level `HIGH`.
 */
package com.kakao.topbroker.bean.app;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 看房客户排序model
 */
public class HouseShareVisitorList {
    /**
     * Source retention means the annotation is dropped at compile time. It only documents which
     * ints `setTendency` expects.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tendency{
        /**
         * The levels rise in order from `NONE` (0) to `LARGE` (5). `isHighTendency` relies on this
         * ordering.
         */
        int NONE = 0 , LOW = 1 , MIDDLE = 2, ABOVE_AVERAGE = 3 , HIGH = 4 , LARGE = 5 ;
    }

    private String openId ;
    private String nickName;
    private int maxVisitTime;
    private int maxVisitCount;
    private int customerId;
    private int houseShareId;
    private int totalVisitBuilding;
    private String headImgUrl;
    private String houseImgUrl;
    private String remarkName  ;
    private String remarkPhone  ;
    private int    tendency;
    private List<HouseShareVisitDetail> houseShareVisitDetailDTOS;

    public String getHouseImgUrl() {
        return houseImgUrl;
    }

    public void setHouseImgUrl(String houseImgUrl) {
        this.houseImgUrl = houseImgUrl;
    }

    public int getHouseShareId() {
        return houseShareId;
    }

    public void setHouseShareId(int houseShareId) {
        this.houseShareId = houseShareId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getMaxVisitTime() {
        return maxVisitTime;
    }

    public void setMaxVisitTime(int maxVisitTime) {
        this.maxVisitTime = maxVisitTime;
    }

    public int getMaxVisitCount() {
        return maxVisitCount;
    }

    public void setMaxVisitCount(int maxVisitCount) {
        this.maxVisitCount = maxVisitCount;
    }

    /**
     * The first call sorts the stored list in place and sets `hasSort`. Later calls, including
     * after `setHouseShareVisitDetailDTOS`, return the list without sorting.
     */
    public List<HouseShareVisitDetail> getHouseShareVisitDetailDTOS() {
        if(!hasSort){
            hasSort = true ;
            sortItem();
        }
        return houseShareVisitDetailDTOS;
    }

    public void setHouseShareVisitDetailDTOS(List<HouseShareVisitDetail> houseShareVisitDetailDTOS) {
        this.houseShareVisitDetailDTOS = houseShareVisitDetailDTOS;
    }


    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getRemarkPhone() {
        return remarkPhone;
    }

    public void setRemarkPhone(String remarkPhone) {
        this.remarkPhone = remarkPhone;
    }

    /**
     * Starts false and is set once by the first list read.
     */
    private boolean hasSort ;
    private boolean localOpen ;

    public int getTotalVisitBuilding() {
        return totalVisitBuilding;
    }

    public void setTotalVisitBuilding(int totalVisitBuilding) {
        this.totalVisitBuilding = totalVisitBuilding;
    }

    public boolean isLocalOpen() {
        return localOpen;
    }

    public void setLocalOpen(boolean localOpen) {
        this.localOpen = localOpen;
    }

    public int getTendency() {
        return tendency;
    }

    /**
     * The annotation does no runtime check, so any int is stored, including ones outside 0 to 5.
     */
    public void setTendency(@Tendency int tendency) {
        this.tendency = tendency;
    }

    /**
     * Private here, so the only sort happens on the first list read.
     */
    private void sortItem(){
        houseShareVisitDetailDTOS = HouseShareVisitDetail.sort(houseShareVisitDetailDTOS);
    }

    /**
     * True for `HIGH` (4) and `LARGE` (5). For example, a tendency of 3 (`ABOVE_AVERAGE`) returns
     * false.
     */
    public boolean isHighTendency(){
        return tendency >= Tendency.HIGH ;
    }

    /**
     * Returns true at the first high-tendency visitor and stops looking. A null or empty list
     * returns false. A null element throws `NullPointerException`.
     */
    public static boolean hasHighTendency(List<HouseShareVisitorList> visitorList){
        if(visitorList != null){
            for(HouseShareVisitorList visitor : visitorList){
                if(visitor.isHighTendency()){
                    return true ;
                }
            }
        }

        return false ;
    }
}
