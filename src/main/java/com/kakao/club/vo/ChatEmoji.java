package com.kakao.club.vo;

public class ChatEmoji {
}
/* SKELETON */
