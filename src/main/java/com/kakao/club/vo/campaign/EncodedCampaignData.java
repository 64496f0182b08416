/*
 * Carries one detail string, which this class neither decodes nor checks.
 */
package com.kakao.club.vo.campaign;

public class EncodedCampaignData {
    public String detail;
}
