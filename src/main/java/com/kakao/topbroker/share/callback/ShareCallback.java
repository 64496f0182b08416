package com.kakao.topbroker.share.callback;

import com.kakao.topbroker.share.bean.SharePlatform;

/**
 * 分享结果回调
 */
public interface ShareCallback {
    /**
     * 分享成功
     *
     * @param platform 对应的平台实体
     */
    void onComplete(SharePlatform platform);

    /**
     * 分享失败
     */
    void onError(SharePlatform platform);

    /**
     * 分享取消
     */
    void onCancel(SharePlatform platform);
}
