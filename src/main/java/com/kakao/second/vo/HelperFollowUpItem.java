/*
 * Record of a single follow-up: ids, action and type codes, title and content, a map position,
 * links to house and customer entrusts and orders, creation data, a recording and a picture list.
 * Each value is a plain field with one setter and one getter, and nothing is validated or derived
 * here. Unset int fields read 0 and unset strings and lists read null.
 */
package com.kakao.second.vo;

import java.util.List;

public class HelperFollowUpItem {
    private int Id;// 跟进id
    private int Action;// 跟进动作
    private String Title;// 跟进标题
    private String Content;// 跟进内容
    private int FollowType;// 跟进方式
    private int PackageId;// 跟进单元
    /**
     * Coordinates arrive as strings even though they hold doubles, so callers must parse them, and
     * an empty or null value fails the parse.
     */
    private String Lat;//	纬度	double
    private String Lng;//	经度	double
    private String MapName;//地点位置信息
    private String MapAddress;//街道地址

    /**
     * Unset ids read 0, so a 0 here cannot be told apart from an id that was never given.
     */
    private int HouseId;//房源Id
    private int HEntrustId;//房源委托Id
    private int HOrderId;//房源关注Id
    private int CustomerId;//客源Id
    private int CEntrustId;//客源委托Id
    private int COrderId;//客源关注Id
    private int IsSystem;//是否为系统：0-经纪人 1-系统
    private int CreateUserId;
    private int IsDeleted;

    /**
     * CreateTime is kept as raw text, and no date parsing happens here.
     */
    private String CreateTime;
    private String SoundUrl;//录音地址
    /**
     * The recording length is text, so callers convert it before any arithmetic.
     */
    private String SoundDuration;

    private List<Photo> PicList;

    public void setId(int id) {
        Id = id;
    }

    public void setAction(int action) {
        Action = action;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setFollowType(int followType) {
        FollowType = followType;
    }

    public void setPackageId(int packageId) {
        PackageId = packageId;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public void setMapName(String mapName) {
        MapName = mapName;
    }

    public void setMapAddress(String mapAddress) {
        MapAddress = mapAddress;
    }

    public void setHouseId(int houseId) {
        HouseId = houseId;
    }

    public void setHEntrustId(int HEntrustId) {
        this.HEntrustId = HEntrustId;
    }

    public void setHOrderId(int HOrderId) {
        this.HOrderId = HOrderId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public void setCEntrustId(int CEntrustId) {
        this.CEntrustId = CEntrustId;
    }

    public void setCOrderId(int COrderId) {
        this.COrderId = COrderId;
    }

    public void setIsSystem(int IsSystem) {
        this.IsSystem = IsSystem;
    }

    public void setCreateUserId(int CreateUserId) {
        this.CreateUserId = CreateUserId;
    }

    public void setIsDeleted(int IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    /**
     * Stores the given list itself, so later changes to it show through getPicList.
     */
    public void setPicList(List<Photo> PicList) {
        this.PicList = PicList;
    }

    public int getId() {
        return Id;
    }

    public int getAction() {
        return Action;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public int getFollowType() {
        return FollowType;
    }

    public int getPackageId() {
        return PackageId;
    }

    public String getLat() {
        return Lat;
    }

    public String getLng() {
        return Lng;
    }

    public String getMapName() {
        return MapName;
    }

    public String getMapAddress() {
        return MapAddress;
    }

    public int getHouseId() {
        return HouseId;
    }

    public int getHEntrustId() {
        return HEntrustId;
    }

    public int getHOrderId() {
        return HOrderId;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public int getCEntrustId() {
        return CEntrustId;
    }

    public int getCOrderId() {
        return COrderId;
    }

    public int getIsSystem() {
        return IsSystem;
    }

    public int getCreateUserId() {
        return CreateUserId;
    }

    public int getIsDeleted() {
        return IsDeleted;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public List<Photo> getPicList() {
        return PicList;
    }

    public String getSoundUrl() {
        return SoundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        SoundUrl = soundUrl;
    }

    public String getSoundDuration() {
        return SoundDuration;
    }

    public void setSoundDuration(String soundDuration) {
        SoundDuration = soundDuration;
    }
}
