package com.kakao.common.banner.holder;

/**
 * 轮播图的一页（即 Holder）
 */
public interface BannerHolder<T> extends Holder<T> {
}
