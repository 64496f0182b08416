/*
 * Holds one broker's row in a credit comparison: id, name, avatar URL, total score, upvote count
 * and an upvoted-by-me marker.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class BrokerCreditCompareListBean implements Serializable {

    private int totalScore;
    private int brokerId;
    private String brokerName;
    /**
     * Stored as an int rather than a boolean, hence the getIsUpvotedByMe/setIsUpvotedByMe names;
     * no value range is enforced here.
     */
    private int isUpvotedByMe;
    private String avatarUrl;
    /**
     * Independent of isUpvotedByMe: setting one does not adjust the other.
     */
    private int upvotedCount;

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public int getIsUpvotedByMe() {
        return isUpvotedByMe;
    }

    public void setIsUpvotedByMe(int isUpvotedByMe) {
        this.isUpvotedByMe = isUpvotedByMe;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getUpvotedCount() {
        return upvotedCount;
    }

    public void setUpvotedCount(int upvotedCount) {
        this.upvotedCount = upvotedCount;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
