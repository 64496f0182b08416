package com.kakao.topbroker.share.callback;

import com.kakao.topbroker.share.bean.SharePlatform;

/**
 * 分享列表item点击事件
 */
public interface OnItemClickListener {

    /**
     * 分享平台的点击
     * @param model 分享平台的实体
     * @param position 点击的位置
     */
    void onPlatformClick(SharePlatform model, int position);
}
