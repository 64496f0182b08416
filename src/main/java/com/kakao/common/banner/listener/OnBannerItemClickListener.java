/*
 * Single-method callback for a tap on a banner page.
 */
package com.kakao.common.banner.listener;

/**
 * 点击轮播图的一页，position 为数据中的下标
 */
public interface OnBannerItemClickListener {

    void onItemClick(int position);
}
