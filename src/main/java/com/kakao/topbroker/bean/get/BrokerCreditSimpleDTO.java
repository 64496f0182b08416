/*
 * Holds one broker's credit score summary: identity, name and title, avatar URL, total and full
 * score, an evaluation text and date, and a grade type. Each accessor reads or writes a single
 * field with no checks.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

/**
 * @desc 我的诚信评分（）；
 */
public class BrokerCreditSimpleDTO implements Serializable{

    private int brokerId;
    private String brokerName;
    /**
     * totalScore and fullScore are separate ints, and nothing here keeps totalScore within
     * fullScore.
     */
    private int totalScore;
    private String brokerTitle;
    private String creditScoreEvaluate;
    /**
     * Kept as a string; this class neither parses nor formats it.
     */
    private String evaluateDate;
    private String avatarPicUrl;
    /**
     * A bare int code whose values are not checked or named in this class.
     */
    private int creditGradeType;
    /**满分*/
    private int fullScore;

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

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getBrokerTitle() {
        return brokerTitle;
    }

    public void setBrokerTitle(String brokerTitle) {
        this.brokerTitle = brokerTitle;
    }

    public String getCreditScoreEvaluate() {
        return creditScoreEvaluate;
    }

    public void setCreditScoreEvaluate(String creditScoreEvaluate) {
        this.creditScoreEvaluate = creditScoreEvaluate;
    }

    public String getEvaluateDate() {
        return evaluateDate;
    }

    public void setEvaluateDate(String evaluateDate) {
        this.evaluateDate = evaluateDate;
    }

    public int getFullScore() {
        return fullScore;
    }

    public void setFullScore(int fullScore) {
        this.fullScore = fullScore;
    }

    public String getAvatarPicUrl() {
        return avatarPicUrl;
    }

    public void setAvatarPicUrl(String avatarPicUrl) {
        this.avatarPicUrl = avatarPicUrl;
    }

    public int getCreditGradeType() {
        return creditGradeType;
    }

    public void setCreditGradeType(int creditGradeType) {
        this.creditGradeType = creditGradeType;
    }
}
