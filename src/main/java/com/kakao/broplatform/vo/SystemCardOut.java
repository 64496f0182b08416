/*
 * Bundles a system-assigned circle card with its company details. Either part stays null until its
 * setter runs, so readers check both.
 */
package com.kakao.broplatform.vo;

public class SystemCardOut {
    private CardOut SystemTopic;//系统指定圈子的详细信息
    private SystemDetailInfo CompanyInfo;//所指定圈子的公司详情

    public CardOut getSystemTopic() {
        return SystemTopic;
    }

    public void setSystemTopic(CardOut systemTopic) {
        SystemTopic = systemTopic;
    }

    public SystemDetailInfo getCompanyInfo() {
        return CompanyInfo;
    }

    public void setCompanyInfo(SystemDetailInfo companyInfo) {
        CompanyInfo = companyInfo;
    }


}
