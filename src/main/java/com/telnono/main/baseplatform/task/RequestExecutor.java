/*
 * Makes the request-package executor available under this package by subclassing it without adding
 * behaviour; both constructors only forward the request, its parameters (a plain map or xUtils
 * RequestParams) and the context to the parent.
 */
package com.telnono.main.baseplatform.task;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.telnono.main.baseplatform.util.ApiRequest;

import java.util.Map;

/**
 * 执行 ApiRequest，同 {@link com.telnono.main.baseplatform.request.RequestExecutor}
 */
public class RequestExecutor extends com.telnono.main.baseplatform.request.RequestExecutor {

    public RequestExecutor(ApiRequest request, Map<String, ?> params, Context context) {
        super(request, params, context);
    }

    public RequestExecutor(ApiRequest request, RequestParams params, Context context) {
        super(request, params, context);
    }
}
