package com.kakao.club.vo;

public class DwellTime {
}
/* SKELETON */
