/*
 * Campaign settings: id, type, secret, effective time windows and extra data.
 */
package com.kakao.club.vo.campaign;

import java.util.List;

public class CampaignConfig {

    public String campaignId;
    public String campaignType;
    public String secret;
    public List<CampaignTime> effectiveTimes;
    public CampaignConfigExtra data;

}
