/*
 * Read-only result holding a campaign id and three times as strings. With no setters, an instance
 * built in Java reads 0 and nulls, and the times are not parsed here.
 */
package com.kakao.topbroker.bean.redbag;

import java.io.Serializable;

public class RedBagActivityBean implements Serializable {
    private int campaignId;
    private String buttonStartTime;
    private String buttonEndTime;
    private String sysTime;

    public int getCampaignId() {
        return campaignId;
    }

    public String getButtonStartTime() {
        return buttonStartTime;
    }

    public String getButtonEndTime() {
        return buttonEndTime;
    }

    public String getSysTime() {
        return sysTime;
    }
}
