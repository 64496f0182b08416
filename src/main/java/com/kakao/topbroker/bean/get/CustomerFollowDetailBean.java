/*
 * Represents one follow-up record for a customer: its id, customer id, type, remark and creation
 * time, plus an optional reminder, a voice clip and a list of pictures. Four booleans (isInDel,
 * isMore, isNativie, isRcordPlay) start false and can be toggled through their setters
 * independently of the record data. Three constructors allow building an empty record or one with
 * only a type, or a type and a creation time.
 */
package com.kakao.topbroker.bean.get;

import com.kakao.topbroker.bean.post.FollowRequestBean;

import java.util.List;

public class CustomerFollowDetailBean {

    private int followId;
    private int customerId;
    private int followType;
    private String remark;
    private String createTime;

    /**
     * Typed with FollowRequestBean from the post package, so the same type serves as both request
     * body and nested reminder here.
     */
    private FollowRequestBean followRemind;

    /**
     * followVoice and followPicture stay null until set, so a record may have neither, either or
     * both.
     */
    private FollowVoiceBean followVoice;

    private List<FollowPictureBean> followPicture;

    /**
     * Each of these four flags is initialised to false explicitly. Their accessors drop the "is"
     * prefix for setters (setInDel, setMore, setNativie, setRcordPlay), so their derived property
     * names lack it.
     */
    private boolean isInDel = false;

    private boolean isMore = false;

    private boolean isNativie = false;

    private boolean isRcordPlay = false;

    public CustomerFollowDetailBean() {
    }

    /**
     * Sets only followType, leaving followId and customerId at 0 and every reference field null.
     */
    public CustomerFollowDetailBean(int followType) {
        this.followType = followType;
    }

    /**
     * Sets followType and createTime, leaving the other fields at their defaults.
     */
    public CustomerFollowDetailBean(int followType, String createTime) {
        this.followType = followType;
        this.createTime = createTime;
    }

    public boolean isInDel() {
        return isInDel;
    }

    public void setInDel(boolean inDel) {
        isInDel = inDel;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public boolean isNativie() {
        return isNativie;
    }

    public void setNativie(boolean nativie) {
        isNativie = nativie;
    }

    public boolean isRcordPlay() {
        return isRcordPlay;
    }

    public void setRcordPlay(boolean rcordPlay) {
        isRcordPlay = rcordPlay;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public int getFollowId() {
        return followId;
    }

    public void setFollowId(int followId) {
        this.followId = followId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public FollowRequestBean getFollowRemind() {
        return followRemind;
    }

    public void setFollowRemind(FollowRequestBean followRemind) {
        this.followRemind = followRemind;
    }

    public FollowVoiceBean getFollowVoice() {
        return followVoice;
    }

    public void setFollowVoice(FollowVoiceBean followVoice) {
        this.followVoice = followVoice;
    }

    public List<FollowPictureBean> getFollowPicture() {
        return followPicture;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through
     * getFollowPicture.
     */
    public void setFollowPicture(List<FollowPictureBean> followPicture) {
        this.followPicture = followPicture;
    }

}
