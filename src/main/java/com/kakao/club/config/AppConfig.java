package com.kakao.club.config;

/**
 * 同 {@link com.kakao.club.util.AppConfig}（二手房页面用这个包名）。
 */
public class AppConfig extends com.kakao.club.util.AppConfig {
}
