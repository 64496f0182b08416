package com.kakao.broplatform.enums;

/**
 * @file PublishTopicState.java
 */
public interface PublishTopicState {
    /**
     * 只有文字
     */
    public static final int PublishOnlyText = 1;
    /**
     * 照相
     */
    public static final int PublishFromCamera = 2;
    /**
     * 本地照片
     */
    public static final int PublishFromPhotos = 3;
    /**
     * 聊天记录分享
     */
    public static final int PublishFromTalk = 4;
}
