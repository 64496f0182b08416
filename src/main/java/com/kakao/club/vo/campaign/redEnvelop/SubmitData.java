/*
 * Submission body: a campaign id plus extra data with the click total.
 */
package com.kakao.club.vo.campaign.redEnvelop;

public class SubmitData {
    public String campaignId;
    public SubmitExtra data;
}
