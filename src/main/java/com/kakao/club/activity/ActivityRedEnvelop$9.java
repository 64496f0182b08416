package com.kakao.club.activity;

import com.google.gson.Gson;
import com.kakao.club.vo.campaign.EncodedCampaignData;
import com.kakao.club.vo.campaign.redEnvelop.RedEnvelopConfig;
import com.dorvono.dorvono.utils.AbAES;

class ActivityRedEnvelop$9 implements Runnable {
    EncodedCampaignData encodedData;
    ActivityRedEnvelop activity;

    ActivityRedEnvelop$9(ActivityRedEnvelop activityRedEnvelop, EncodedCampaignData encodedCampaignData) {
        this.activity = activityRedEnvelop;
        this.encodedData = encodedCampaignData;
    }

    @Override
    public void run() {
        try {
            // Decrypted with the key from campaignInfo, so campaignInfo must be set before this
            // runs.
            String raw = AbAES.decrypt(this.encodedData.detail, this.activity.campaignInfo.secret);
            Gson gson = new Gson();
            this.activity.config = gson.fromJson(raw, RedEnvelopConfig.class);
        } catch (Exception e) {
            this.activity.config = null;
            e.printStackTrace();
        }
        // Set to 0 whether or not parsing worked, so 0 means loading finished, and config may
        // still be null.
        this.activity.configState = 0;
    }
}
