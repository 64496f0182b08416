/*
 * Collects the profile fields a broker can update, from name and contacts to photos, a video, tag
 * lists and work dates, and holds them as one serializable object. Every field is write-only: each
 * has a setter but none has a getter, so the values cannot be read back through this class. Unset
 * strings, lists and the video stay null, and cityId stays 0.
 */
package com.kakao.topbroker.bean.put;

import com.kakao.topbroker.bean.get.BrokerVideo;

import java.io.Serializable;
import java.util.List;

public class UpdateBroker implements Serializable {
    private String wechatQrcode;
    private String brokerName;
    private String email;
    private String qq;
    private String wechat;
    /**
     * Birthday, hire date and working time are held as text, and no format is checked here.
     */
    private String birthday;
    private String nativePlace;
    /**
     * Gender and marriage state are strings in this class, whereas the customer beans keep gender
     * as an int.
     */
    private String gender;
    private String education;
    private String isMarriage;
    private String picUrl;
    /**
     * plotTags holds Long ids while the other tag lists hold Integer ids, so values cannot move
     * between them without conversion.
     */
    private List<Long> plotTags;
    private List<Integer> overseasTags;
    private int cityId;
    /**
     * Each list setter stores the caller's reference, so a later change to the caller's list is
     * seen here too.
     */
    private List<String> infoImgs;
    /**
     * Holds a single BrokerVideo object by reference; it is null when no video was set.
     */
    private BrokerVideo brokerVideoDTO;
    private String introduction;
    private List<Integer> bizTags;
    private List<Integer> personalizedTags;
    private String hireDate;
    private String workingTime;

    public void setWechatQrcode(String wechatQrcode) {
        this.wechatQrcode = wechatQrcode;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setIsMarriage(String isMarriage) {
        this.isMarriage = isMarriage;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPlotTags(List<Long> plotTags) {
        this.plotTags = plotTags;
    }

    public void setOverseasTags(List<Integer> overseasTags) {
        this.overseasTags = overseasTags;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setInfoImgs(List<String> infoImgs) {
        this.infoImgs = infoImgs;
    }

    public void setBrokerVideoDTO(BrokerVideo brokerVideoDTO) {
        this.brokerVideoDTO = brokerVideoDTO;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setBizTags(List<Integer> bizTags) {
        this.bizTags = bizTags;
    }

    public void setPersonalizedTags(List<Integer> personalizedTags) {
        this.personalizedTags = personalizedTags;
    }

    public void setHireDate(String hireDate) {
        this.hireDate = hireDate;
    }

    public void setWorkingTime(String workingTime) {
        this.workingTime = workingTime;
    }
}
