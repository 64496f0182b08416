/*
 * Makes the http-package executor available under the request package without adding anything:
 * both constructors, for a map or for RequestParams, hand their arguments straight to the
 * superclass.
 */
package com.kakao.topbroker.request;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.telnono.main.baseplatform.util.ApiRequest;

import java.util.Map;

/**
 * 经纪人端执行 ApiRequest，同 {@link com.kakao.topbroker.http.BrokerRequestExecutor}
 */
public class BrokerRequestExecutor extends com.kakao.topbroker.http.BrokerRequestExecutor {

    public BrokerRequestExecutor(ApiRequest request, Map<String, ?> params, Context context) {
        super(request, params, context);
    }

    public BrokerRequestExecutor(ApiRequest request, RequestParams params, Context context) {
        super(request, params, context);
    }
}
