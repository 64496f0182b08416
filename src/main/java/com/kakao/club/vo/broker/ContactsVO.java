package com.kakao.club.vo.broker;

public class ContactsVO {
}
/* SKELETON */
