/*
 * Campaign time windows, held as raw strings with no parsing or checks.
 */
package com.kakao.club.vo.campaign;

public class CampaignTime {

    public String startTime;
    public String endTime;
    public String entranceStartTime;
    public String entranceEndTime;
    public String flickerStartTime;
    public String flickerEndTime;
    public String serverTime;

}
