/*
 * Earnest-money requests use the http-package BrokerRequestExecutor as it is; only the
 * map-parameter constructor is offered, so RequestParams cannot be passed here.
 */
package com.kakao.topbroker.request;

import android.content.Context;

import com.kakao.topbroker.http.BrokerRequestExecutor;
import com.telnono.main.baseplatform.util.ApiRequest;

import java.util.Map;

/**
 * 诚意金（订单列表、订单详情）请求：与其他经纪人端请求一样签名发送，
 * 结果以 KResponseResult 发给 request 的 handler。
 */
public class EarnestMoneyRequest extends BrokerRequestExecutor {

    public EarnestMoneyRequest(ApiRequest request, Map<String, ?> params, Context context) {
        super(request, params, context);
    }
}
