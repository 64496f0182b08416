package com.kakao.club.vo.broker;

public class BrokerInfo {
}
/* SKELETON */
