package com.kakao.second.http;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.telnono.main.baseplatform.request.RequestExecutor;
import com.telnono.main.baseplatform.util.ApiRequest;

import java.util.Map;

/**
 * 房源助手的接口请求：执行一个 {@link ApiRequest}（execute / send / start），
 * 带文件的请求用 upload(params, files)。结果以 KResponseResult 发给 ApiRequest 的 handler，
 * what 为 ApiRequest 的 id。
 */
public class HouseRequestTask extends RequestExecutor {

    public HouseRequestTask(ApiRequest request, Map<String, ?> params, Context context) {
        super(request, params, context);
    }

    public HouseRequestTask(ApiRequest request, RequestParams params, Context context) {
        super(request, params, context);
    }
}
