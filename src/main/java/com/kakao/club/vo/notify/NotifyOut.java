package com.kakao.club.vo.notify;

public class NotifyOut {
}
/* SKELETON */
