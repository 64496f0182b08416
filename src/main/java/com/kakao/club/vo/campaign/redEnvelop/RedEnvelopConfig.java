package com.kakao.club.vo.campaign.redEnvelop;

public class RedEnvelopConfig {
}
/* SKELETON */
