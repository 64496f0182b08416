package com.kakao.topbroker.bean.app;

/**
 * describ:对应的分享数据Bean
 */
public class ShareRecordBean {
}
