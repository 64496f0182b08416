/*
 * Serializable profile of one broker, made of plain get/set fields, a display-name rule and a
 * nested image type. Because the class implements Serializable, a whole instance can go through
 * standard Java serialization. The nested LastPostImagesBean must also be Serializable, because
 * lastPostImages is written together with its owner. getShowName is the only derived value: it
 * prefers the remark name and falls back to the nickname.
 */
package com.kakao.club.vo.broker;

import com.kakao.club.util.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 俱乐部里一位经纪人的资料（经纪人主页、通讯录）。followed：我是否关注了他；followedMe：他是否关注了我；shielded：我是否屏蔽了他。
 */
public class BrokerInfo implements Serializable {

    /** 俱乐部里的经纪人 id */
    private String brokerId;

    /** 昵称 */
    private String name;

    /** 我给他起的备注名 */
    private String aliasName;

    /** 头像 */
    private String image;

    /** 简介 */
    private String profile;

    /** 门店 */
    private String storeName;

    /** 城市 */
    private String cityName;

    /** 等级，如 "LV3" */
    private String levelShow;

    /** 旧聊天账号 */
    private String imUid;

    /** 聊天账号 */
    private String nimUid;

    /** 聊天账号是否已激活 */
    private boolean activeNimBroker;

    /** 是否经纪标识 */
    private boolean isKber;

    /** 是否明星经纪人 */
    private boolean isStar;

    /** 明星状态，1 为明星 */
    private int starStatus;

    private boolean followed;

    private boolean followedMe;

    private boolean shielded;

    /** 加入的圈子数 */
    private int joinedGroupCount;

    /** 最近发帖的图片 */
    private List<LastPostImagesBean> lastPostImages;

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLevelShow() {
        return levelShow;
    }

    public void setLevelShow(String levelShow) {
        this.levelShow = levelShow;
    }

    /**
     * Two chat accounts are kept side by side: imUid and nimUid, the latter paired with
     * activeNimBroker.
     */
    public String getImUid() {
        return imUid;
    }

    public void setImUid(String imUid) {
        this.imUid = imUid;
    }

    public String getNimUid() {
        return nimUid;
    }

    public void setNimUid(String nimUid) {
        this.nimUid = nimUid;
    }

    public boolean isActiveNimBroker() {
        return activeNimBroker;
    }

    public void setActiveNimBroker(boolean activeNimBroker) {
        this.activeNimBroker = activeNimBroker;
    }

    /**
     * The accessors drop the is prefix: isKber() and setKber() read and write the field isKber,
     * and isStar() and setStar() do the same for isStar.
     */
    public boolean isKber() {
        return isKber;
    }

    public void setKber(boolean isKber) {
        this.isKber = isKber;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setStar(boolean isStar) {
        this.isStar = isStar;
    }

    /**
     * starStatus is stored apart from isStar; nothing here keeps the two in step.
     */
    public int getStarStatus() {
        return starStatus;
    }

    public void setStarStatus(int starStatus) {
        this.starStatus = starStatus;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isFollowedMe() {
        return followedMe;
    }

    public void setFollowedMe(boolean followedMe) {
        this.followedMe = followedMe;
    }

    public boolean isShielded() {
        return shielded;
    }

    public void setShielded(boolean shielded) {
        this.shielded = shielded;
    }

    public int getJoinedGroupCount() {
        return joinedGroupCount;
    }

    public void setJoinedGroupCount(int joinedGroupCount) {
        this.joinedGroupCount = joinedGroupCount;
    }

    /**
     * The stored list itself is returned, so changes made through it also change this object.
     */
    public List<LastPostImagesBean> getLastPostImages() {
        return lastPostImages;
    }

    public void setLastPostImages(List<LastPostImagesBean> lastPostImages) {
        this.lastPostImages = lastPostImages;
    }

    /**
     * 有备注名时显示备注名，否则显示昵称
     */
    public String getShowName() {
        // aliasName is returned when StringUtil.isBlank says it is not blank; otherwise name is
        // passed through StringUtil.nullToEmpty. With aliasName "Lao Wang" and name "Wang" the
        // result is "Lao Wang"; with a blank aliasName it is "Wang".
        return !StringUtil.isBlank(aliasName) ? aliasName : StringUtil.nullToEmpty(name);
    }

    /**
     * 最近发帖里的一张图
     */
    public static class LastPostImagesBean implements Serializable {
        /**
         * Two URL paths for one post image: smallUrlPath and urlPath.
         */
        private String smallUrlPath;
        private String urlPath;

        public String getSmallUrlPath() {
            return smallUrlPath;
        }

        public String getUrlPath() {
            return urlPath;
        }
    }

}
