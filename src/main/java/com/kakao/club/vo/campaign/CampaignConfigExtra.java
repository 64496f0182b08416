/*
 * Extra campaign configuration that carries a single prompt string.
 */
package com.kakao.club.vo.campaign;

public class CampaignConfigExtra {
    public String prompt;
}
