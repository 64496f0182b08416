/*
 * Makes the earnest-money request available under the network package; the constructor passes
 * request, params and context to the request-package class unchanged.
 */
package com.kakao.topbroker.network;

import android.content.Context;

import com.telnono.main.baseplatform.util.ApiRequest;

import java.util.Map;

/**
 * 诚意金请求，同 {@link com.kakao.topbroker.request.EarnestMoneyRequest}
 */
public class EarnestMoneyRequest extends com.kakao.topbroker.request.EarnestMoneyRequest {

    public EarnestMoneyRequest(ApiRequest request, Map<String, ?> params, Context context) {
        super(request, params, context);
    }
}
