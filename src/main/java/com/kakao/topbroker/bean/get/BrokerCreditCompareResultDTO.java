/*
 * Bundles a credit comparison result: the current broker's own entry, a list of compared entries,
 * a ranking, a threshold score and a cover background URL. The own entry and the list items share
 * the BrokerCreditCompareListBean type, so one rendering path can serve both.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class BrokerCreditCompareResultDTO implements Serializable {

    private int brokerId;
    private String coverBackgroundUrl;
    /**
     * Plain int; nothing here relates it to a position in brokerCreditCompareList.
     */
    private int myRanking;
    /**
     * Only stored; this class never compares it with any score.
     */
    private int thresholdScore;
    /**
     * Kept apart from the list, and nothing here requires it to appear there too. Both this field
     * and the list can be null until set.
     */
    private BrokerCreditCompareListBean myBrokerCreditCompare;
    private List<BrokerCreditCompareListBean> brokerCreditCompareList;

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public String getCoverBackgroundUrl() {
        return coverBackgroundUrl;
    }

    public void setCoverBackgroundUrl(String coverBackgroundUrl) {
        this.coverBackgroundUrl = coverBackgroundUrl;
    }

    public int getMyRanking() {
        return myRanking;
    }

    public void setMyRanking(int myRanking) {
        this.myRanking = myRanking;
    }

    public int getThresholdScore() {
        return thresholdScore;
    }

    public void setThresholdScore(int thresholdScore) {
        this.thresholdScore = thresholdScore;
    }

    public BrokerCreditCompareListBean getMyBrokerCreditCompare() {
        return myBrokerCreditCompare;
    }

    public void setMyBrokerCreditCompare(BrokerCreditCompareListBean myBrokerCreditCompare) {
        this.myBrokerCreditCompare = myBrokerCreditCompare;
    }

    public List<BrokerCreditCompareListBean> getBrokerCreditCompareList() {
        return brokerCreditCompareList;
    }

    public void setBrokerCreditCompareList(List<BrokerCreditCompareListBean> brokerCreditCompareList) {
        this.brokerCreditCompareList = brokerCreditCompareList;
    }


}
