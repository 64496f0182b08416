/*
 * Request body for recording a follow-up on a customer. It carries the follow type, an optional
 * existing follow id, reminder and remark text, a planned time, two integer notification settings,
 * an optional voice recording, a picture list and the linked buildings. The class holds data only,
 * through getter and setter pairs.
 */
package com.kakao.topbroker.bean.post;

import com.kakao.topbroker.bean.get.FollowBuilding;
import com.kakao.topbroker.bean.get.FollowPictureBean;
import com.kakao.topbroker.bean.get.FollowVoiceBean;

import java.util.List;

public class FollowRequestBean {
    private int customerId;
    private int followType;
    /**
     * Boxed, unlike the other ids. It can therefore be null, which is a distinct state from 0, and
     * the setter accepts null.
     */
    private Integer followId;
    private String remindText;
    private String remark;
    /**
     * Stored as a raw string; no date format is parsed or checked here.
     */
    private String planTime;
    /**
     * Both notification settings are ints that default to 0 when unset. This class places no range
     * on them.
     */
    private int halfhourRemind;
    private int sysNotify;
    /**
     * A single voice entry, while pictures come as a list; either one may stay null.
     */
    private FollowVoiceBean followVoice;
    private List<FollowPictureBean> followPicture;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public Integer getFollowId() {
        return followId;
    }

    public void setFollowId(Integer followId) {
        this.followId = followId;
    }

    public String getRemindText() {
        return remindText;
    }

    public void setRemindText(String remindText) {
        this.remindText = remindText;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPlanTime() {
        return planTime;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public int getHalfhourRemind() {
        return halfhourRemind;
    }

    public void setHalfhourRemind(int halfhourRemind) {
        this.halfhourRemind = halfhourRemind;
    }

    public int getSysNotify() {
        return sysNotify;
    }

    public void setSysNotify(int sysNotify) {
        this.sysNotify = sysNotify;
    }

    public List<FollowBuilding> getCustomerBuild() {
        return customerBuild;
    }

    public void setCustomerBuild(List<FollowBuilding> customerBuild) {
        this.customerBuild = customerBuild;
    }

    /**
     * Declared after its accessors. Java allows field declarations anywhere in a class body, so
     * the getter and setter above still use this field.
     */
    private List<FollowBuilding> customerBuild;

    public FollowVoiceBean getFollowVoice() {
        return followVoice;
    }

    public void setFollowVoice(FollowVoiceBean followVoice) {
        this.followVoice = followVoice;
    }

    public List<FollowPictureBean> getFollowPicture() {
        return followPicture;
    }

    public void setFollowPicture(List<FollowPictureBean> followPicture) {
        this.followPicture = followPicture;
    }

}
