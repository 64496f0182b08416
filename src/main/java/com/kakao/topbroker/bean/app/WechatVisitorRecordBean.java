/*
 * Groups the data for one shared or promoted house entry: share, house and project ids, type
 * codes, today's and total view counts, the share creation time, the online status, image and page
 * links, free-form share text and a list of recent HouseShareVisitorList entries. Setters store
 * arguments unchanged and getters return them, including the list reference. Keeping the related
 * codes consistent is left to whoever fills the bean.
 */
package com.kakao.topbroker.bean.app;

import com.kakao.topbroker.bean.version6.ShareType;

import java.util.List;

public class WechatVisitorRecordBean {
    private   int houseShareId;//分享Id
    private   int houseId;//楼号id
    /**
     * houseType is an int with two listed codes while originalHouseType is a String over five
     * codes; the bean never converts between them, so code reading one cannot rely on the other
     * being set.
     */
    private   int houseType;//楼号类型：1楼盘，2房源
    private   String houseName;//楼号名称
    private   int todayViewNum;//今日浏览
    private   int totalViewNum;//总浏览
    private   String createTime;//分享创建时间
    private   List<HouseShareVisitorList> houseShareVisiterListDTOS;//最近浏览列表
    /**
     * onlineStatus is an Integer, so it stays null until set; assigning getOnlineStatus() to an
     * int while it is null throws a NullPointerException on unboxing.
     */
    private Integer onlineStatus;//上下架状态 状态 1：在售，2：下架 ,3.新建 ,4锁定
    /**
     * Under JavaBeans naming the accessors isAgentDeveloper and setAgentDeveloper name the
     * property agentDeveloper while the field is isAgentDeveloper, so accessor-based and
     * field-based tools see different names.
     */
    private  boolean isAgentDeveloper ;//是否是代销楼盘 true/false
    private String originalHouseType;//原始楼号类型：1楼盘，2代销楼盘，3支撑楼盘，4房源 ,5.列表推广
    private String url;//橱窗的url
    private String houseImgUrl;//楼盘的图片
    /**
     * Primitive int, so an unset sourceId reads as 0 and cannot be told apart from a stored 0.
     */
    private int sourceId;//	sourceid  serveroldtype (图片旧系统兼容) orginalHouseType
    private ShareType shareTypeDTO; //推广和分享类型

    public ShareType getShareTypeDTO() {
        return shareTypeDTO;
    }

    public void setShareTypeDTO(ShareType shareTypeDTO) {
        this.shareTypeDTO = shareTypeDTO;
    }

    public Integer getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(Integer onlineStatus) {
        this.onlineStatus = onlineStatus;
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



    /**
     * projectId and shareInfo belong to the same object as the fields above; shareInfo is kept as
     * raw text and is not parsed here.
     */
    private  int projectId;
    private String  shareInfo;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getHouseImgUrl() {
        return houseImgUrl;
    }

    public void setHouseImgUrl(String houseImgUrl) {
        this.houseImgUrl = houseImgUrl;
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

    public int getHouseShareId() {
        return houseShareId;
    }

    public void setHouseShareId(int houseShareId) {
        this.houseShareId = houseShareId;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public int getTodayViewNum() {
        return todayViewNum;
    }

    public void setTodayViewNum(int todayViewNum) {
        this.todayViewNum = todayViewNum;
    }

    public int getTotalViewNum() {
        return totalViewNum;
    }

    public void setTotalViewNum(int totalViewNum) {
        this.totalViewNum = totalViewNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored list itself, not a copy, and null if it was never set.
     */
    public List<HouseShareVisitorList> getHouseShareVisiterListDTOS() {
        return houseShareVisiterListDTOS;
    }

    public void setHouseShareVisiterListDTOS(List<HouseShareVisitorList> houseShareVisiterListDTOS) {
        this.houseShareVisiterListDTOS = houseShareVisiterListDTOS;
    }
}
