package com.kakao.club.vo;

public class VideoInfoBean {
}
/* SKELETON */
