/*
 * Factory contract for banner pages: each createHolder call yields one holder object of type H.
 */
package com.kakao.common.banner.holder;

/**
 * 为轮播图的每一页建出 Holder
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
