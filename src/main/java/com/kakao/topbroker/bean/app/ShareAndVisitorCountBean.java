/*
 * Carries two totals for a building: the number of brokers counted and the number of visits
 * counted. Only accessors are involved.
 */
package com.kakao.topbroker.bean.app;

/**
 * 楼盘浏览人数
 */
public class ShareAndVisitorCountBean {
    /**
     * Both totals are ints and default to 0 when not set.
     */
    private int totalBrokerCounts;
    private  int totalVisitCounts;

    public int getTotalBrokerCounts() {
        return totalBrokerCounts;
    }

    public void setTotalBrokerCounts(int totalBrokerCounts) {
        this.totalBrokerCounts = totalBrokerCounts;
    }

    public int getTotalVisitCounts() {
        return totalVisitCounts;
    }

    public void setTotalVisitCounts(int totalVisitCounts) {
        this.totalVisitCounts = totalVisitCounts;
    }
}
