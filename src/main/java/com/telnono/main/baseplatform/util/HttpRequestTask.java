/*
 * Subclasses ApiRequest without adding fields or behavior, mirroring three of its constructors so
 * requests can be built under this name.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 接口请求，同 {@link ApiRequest}
 */
public class HttpRequestTask extends ApiRequest {

    /**
     * Each constructor hands every argument, in the same order, to the matching ApiRequest
     * constructor.
     */
    public HttpRequestTask(Context context, Map<String, ?> params, HttpMethod method, String url, int id,
                           Handler handler, Type responseType) {
        super(context, params, method, url, id, handler, responseType);
    }

    public HttpRequestTask(Context context, Map<String, ?> urlParams, Map<String, ?> params, HttpMethod method,
                           String url, int id, Handler handler, Type responseType) {
        super(context, urlParams, params, method, url, id, handler, responseType);
    }

    /**
     * This form takes prebuilt xUtils RequestParams in place of parameter maps.
     */
    public HttpRequestTask(Context context, RequestParams requestParams, String url, int id, Handler handler,
                           Type responseType) {
        super(context, requestParams, url, id, handler, responseType);
    }
}
