package com.kakao.club.config;

/**
 * 同 {@link com.kakao.club.util.CachePaths}（二手房页面用这个包名）。
 */
public class CachePaths extends com.kakao.club.util.CachePaths {
}
