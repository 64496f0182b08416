/*
 * Carries one search hit, which may describe a topic, broker or radio talk, with author, company,
 * follow flags and pictures. Most fields have getter and setter pairs. Three fields have only
 * getters.
 */
package com.kakao.broplatform.vo;

import java.util.List;

public class SearchItem {

    /**
     * An int, so an unset value reads as 0.
     */
    private int StarStatus;
    private String CreateTime;
    private String TopicId;
    private String BrokerId;
    /**
     * An int here, while SearchApiData.Type is a String, so the two cannot be compared directly
     * without conversion.
     */
    private int Type;
    private String Title;//话题标题
    private String Content;//话题内容
    private String Id;//ID
    private String Kid;//业务ID
    private String BrokerName;
    /**
     * A single String, kept apart from PicList's Photo objects; nothing here derives one from the
     * other.
     */
    private String PicUrls;
    private String PicUrl;//经纪人头像
    private String LevelName;
    private String Company;//公司名称
    /**
     * These three follow flags are Strings and are never parsed or checked in this class.
     */
    private String MutualFlag;
    private String MyAttent;
    private String MyAttented;
    private String TalkType;//电台类型
    private int ParticiCount;//参与人数
    private List<Photo> PicList;

    public int getStarStatus() {
        return StarStatus;
    }

    public void setStarStatus(int starStatus) {
        StarStatus = starStatus;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getTopicId() {
        return TopicId;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    public String getBrokerId() {
        return BrokerId;
    }

    public void setBrokerId(String brokerId) {
        BrokerId = brokerId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getKid() {
        return Kid;
    }

    public void setKid(String kid) {
        Kid = kid;
    }

    public String getBrokerName() {
        return BrokerName;
    }

    public void setBrokerName(String brokerName) {
        BrokerName = brokerName;
    }

    public String getPicUrls() {
        return PicUrls;
    }

    public void setPicUrls(String picUrls) {
        PicUrls = picUrls;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getMutualFlag() {
        return MutualFlag;
    }

    public void setMutualFlag(String mutualFlag) {
        MutualFlag = mutualFlag;
    }

    public String getMyAttent() {
        return MyAttent;
    }

    public void setMyAttent(String myAttent) {
        MyAttent = myAttent;
    }

    public String getMyAttented() {
        return MyAttented;
    }

    public void setMyAttented(String myAttented) {
        MyAttented = myAttented;
    }

    /**
     * TalkType, ParticiCount and PicList have getters but no setters in this class, so from
     * outside they keep their defaults (null, 0, null) unless filled by direct field access.
     */
    public String getTalkType() {
        return TalkType;
    }

    public int getParticiCount() {
        return ParticiCount;
    }

    /**
     * Returns the stored list reference itself, so a caller that changes the list changes this
     * item.
     */
    public List<Photo> getPicList() {
        return PicList;
    }


}
