package com.kakao.club.config;

/**
 * 同 {@link com.kakao.club.util.ApiConfig}（二手房页面用这个包名）。
 */
public class ApiConfig extends com.kakao.club.util.ApiConfig {
}
