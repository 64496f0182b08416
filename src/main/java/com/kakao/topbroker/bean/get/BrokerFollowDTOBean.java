/*
 * Describes one follow-up record for a customer: its id, the customer id, a type code, a creation
 * time, an attachment and a reminder.
 */
package com.kakao.topbroker.bean.get;

import com.kakao.topbroker.bean.post.FollowRequestBean;

public class BrokerFollowDTOBean {

    private int followId;
    private int customerId;
    private int followType;
    /**
     * Typed with FollowRequestBean from the post package, so the reminder has the same shape as
     * that request object. It is null until set.
     */
    private FollowRequestBean followRemind;
    private FollowAttachBean followAttach;
    /**
     * Stored as text; no parsing happens here.
     */
    private String createTime;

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

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public FollowRequestBean getFollowRemind() {
        return followRemind;
    }

    public void setFollowRemind(FollowRequestBean followRemind) {
        this.followRemind = followRemind;
    }

    public FollowAttachBean getFollowAttach() {
        return followAttach;
    }

    public void setFollowAttach(FollowAttachBean followAttach) {
        this.followAttach = followAttach;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
