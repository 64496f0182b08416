package com.kakao.club.vo;

public class CommonList<T> {
}
/* SKELETON */
