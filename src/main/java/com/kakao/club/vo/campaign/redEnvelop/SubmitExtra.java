/*
 * Extra submission data that holds the total click count as an int.
 */
package com.kakao.club.vo.campaign.redEnvelop;

public class SubmitExtra {
    public int totalClickCount;
}
