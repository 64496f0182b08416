/*
 * ShareCallback that ignores completion, error and cancel alike, for callers that have no need to
 * react to the outcome.
 */
package com.kakao.topbroker.share.callback;

import com.kakao.topbroker.share.bean.SharePlatform;

public class DefaultCallback implements ShareCallback {

    @Override
    public void onComplete(SharePlatform platform) {

    }

    @Override
    public void onError(SharePlatform platform) {

    }

    @Override
    public void onCancel(SharePlatform platform) {

    }
}
