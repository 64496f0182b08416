/*
 * Describes one building a customer browsed from a share, with its name, type, visit maxima, share
 * type and the visit records behind it. Reading the visit record list sorts it once, through
 * `HouseShareVisitDetail.sort`, so children follow their parents. `hasSort` remembers whether that
 * sort already ran. `localOpen` is a plain flag stored alongside the data.
 */
package com.kakao.topbroker.bean.app;

import com.kakao.topbroker.bean.version6.ShareType;

import java.util.List;

/**
 * 客户浏览楼盘列表
  */
public class HouseShareVisiteBuildingList {
    private String houseName;
    private int houseType;
    private int maxVisitTime;
    private int houseId;
    private int maxVisitCount;
    private int houseShareId;
    private String url ;
    /**
     * Sorted in place by `sortItem`, so the list passed to the setter is the one that gets
     * reordered.
     */
    private List<HouseShareVisitDetail> houseShareVisitDetailDTOS;
    /**
     * The accessors drop the `is` prefix from the setter (`setAgentDeveloper`), so bean-style
     * property name mapping sees `agentDeveloper`.
     */
    private boolean isAgentDeveloper;
    private String originalHouseType  ;
    private int sourceId;
    private ShareType shareTypeDTO ;

    public ShareType getShareTypeDTO() {
        return shareTypeDTO;
    }

    public void setShareTypeDTO(ShareType shareTypeDTO) {
        this.shareTypeDTO = shareTypeDTO;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isAgentDeveloper() {
        return isAgentDeveloper;
    }

    public void setAgentDeveloper(boolean agentDeveloper) {
        isAgentDeveloper = agentDeveloper;
    }

    public int getHouseShareId() {
        return houseShareId;
    }

    public void setHouseShareId(int houseShareId) {
        this.houseShareId = houseShareId;
    }

    public String getOriginalHouseType() {
        return originalHouseType;
    }

    public void setOriginalHouseType(String originalHouseType) {
        this.originalHouseType = originalHouseType;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }


    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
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
     * Sorts only on the first call. `setHouseShareVisitDetailDTOS` does not clear `hasSort`, so a
     * list set after the first read is returned in its given order unless `sortItem` is called.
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

    /**
     * False until the first list read, then true for the life of the object.
     */
    private boolean hasSort ;
    private boolean localOpen ;

    public boolean isLocalOpen() {
        return localOpen;
    }

    public void setLocalOpen(boolean localOpen) {
        this.localOpen = localOpen;
    }

    /**
     * Public here, so callers can force a re-sort at any time. It ignores `hasSort` and leaves it
     * unchanged.
     */
    public void sortItem(){
        houseShareVisitDetailDTOS = HouseShareVisitDetail.sort(houseShareVisitDetailDTOS);
    }
}
