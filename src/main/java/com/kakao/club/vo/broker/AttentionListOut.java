package com.kakao.club.vo.broker;

public class AttentionListOut {
}
/* SKELETON */
