/*
 * Routes one ApiRequest to one of three HttpProxy calls and returns the HttpHandler that call
 * gives. Gateway requests always take the json body path. Otherwise, an executor built only with
 * RequestParams uploads a form, and any other executor sends a plain request with a string map.
 * Every path builds an HttpNewUtils from the request's method, url, id, handler and response type,
 * and applies configure before handing it to HttpProxy.
 */
package com.telnono.main.baseplatform.request;

import android.content.Context;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.HttpNewUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 执行 {@link ApiRequest}：网关请求（ApiRequest 带 urlParams）以 json 发送参数，
 * 其他请求按 OAuth 方式签名后发送。结果由 HttpNewUtils 以 KResponseResult 发给 ApiRequest 的 handler。
 */
public class RequestExecutor {

    protected final ApiRequest request;
    protected final Map<String, String> params;
    protected final RequestParams requestParams;
    protected final Context context;

    /**
     * ApiRequest.toStringMap converts the values to strings. requestParams stays null, so execute
     * never takes the upload path for this executor.
     */
    public RequestExecutor(ApiRequest request, Map<String, ?> params, Context context) {
        this.request = request;
        this.params = ApiRequest.toStringMap(params);
        this.requestParams = null;
        this.context = context;
    }

    public RequestExecutor(ApiRequest request, RequestParams params, Context context) {
        this.request = request;
        this.params = null;
        this.requestParams = params;
        this.context = context;
    }

    /**
     * A null context passed to the constructor falls back to the request's context.
     */
    private Context context() {
        return context != null ? context : request.getContext();
    }

    /**
     * Constructor params take precedence over the request's params. With neither, an empty map is
     * used rather than null.
     */
    private Map<String, String> paramsOrEmpty() {
        if (params != null) {
            return params;
        }
        if (request.getParams() != null) {
            return request.getParams();
        }
        return new HashMap<String, String>();
    }

    /**
     * 加载框、缓存、自行处理的返回码
     */
    protected void configure(HttpNewUtils utils) {
        utils.setLoading(request.isShowLoading());
        utils.setLoadingStr(request.getLoadingText());
        utils.setCache(request.isUseCache());
        // Only the first handled code reaches HttpNewUtils; an empty list leaves its ignore code
        // unset.
        if (!request.getHandledCodes().isEmpty()) {
            utils.setIgnoreCode(request.getHandledCodes().get(0));
        }
    }

    /**
     * 发送请求
     */
    public HttpHandler<String> execute() {
        // The gateway check comes first, so a gateway request built with RequestParams ignores
        // them and sends the request's own params.
        if (request.isGateway()) {
            return executeWithBody();
        }
        // No files are attached on this path.
        if (params == null && requestParams != null) {
            return upload(requestParams, null);
        }
        Map<String, String> map = paramsOrEmpty();
        HttpNewUtils utils = new HttpNewUtils(context(), map, request.getMethod(), request.getUrl(),
                request.getId(), request.getHandler(), request.getResponseType());
        configure(utils);
        return new HttpProxy(utils, map, context()).httpRequest();
    }

    /**
     * 以网关方式发送，参数作为 json 请求体
     */
    public HttpHandler<String> executeWithBody() {
        // Without urlParams an empty LinkedHashMap is used, while the body comes from
        // paramsOrEmpty.
        Map<String, String> urlParams = request.getUrlParams() != null ? request.getUrlParams()
                : new LinkedHashMap<String, String>();
        Map<String, String> map = paramsOrEmpty();
        HttpNewUtils utils = new HttpNewUtils(context(), urlParams, map, request.getMethod(), request.getUrl(),
                request.getId(), request.getHandler(), request.getResponseType());
        configure(utils);
        return new HttpProxy(utils, map, context()).httpGatewayRequest();
    }

    /**
     * 带文件的请求（签名后以表单上传）
     */
    public HttpHandler<String> upload(RequestParams params, Map<String, File> files) {
        // Null params become empty RequestParams. files may be null, as it is when execute calls
        // this method.
        RequestParams requestParams = params != null ? params : new RequestParams();
        HttpNewUtils utils = new HttpNewUtils(context(), requestParams, request.getMethod(), request.getUrl(),
                request.getId(), request.getHandler(), request.getResponseType());
        configure(utils);
        return new HttpProxy(utils, requestParams, context()).httpRequestHasFile(requestParams, files);
    }

    /**
     * load, send, submit and start all route exactly like execute.
     */
    public HttpHandler<String> load() {
        return execute();
    }

    public HttpHandler<String> send() {
        return execute();
    }

    public HttpHandler<String> submit() {
        return execute();
    }

    public HttpHandler<String> start() {
        return execute();
    }

    /**
     * 带文件的请求，同 upload
     */
    public HttpHandler<String> start(RequestParams params, Map<String, File> files) {
        return upload(params, files);
    }
}
