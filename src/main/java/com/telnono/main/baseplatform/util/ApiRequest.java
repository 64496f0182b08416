/*
 * Holds everything one API call needs (target, method, parameters, result type, the Handler and id
 * the reply goes to, plus loading, cache and error-display flags) and is read by RequestExecutor
 * when it runs the call. Whether urlParams is null decides the protocol: a non-null map, even an
 * empty one, marks a gateway request, while null marks a signed form request. The constructor
 * chosen sets the first mode, and setFormParams or setJsonParams can switch it later. Parameter
 * maps are copied into string-valued LinkedHashMaps, so the copies keep the caller's iteration
 * order and later changes to the caller's map do not reach them.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telnono.main.baseplatform.request.RequestExecutor;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次接口请求的描述：地址、方式、参数、结果类型，结果以 KResponseResult 发给 handler（what 为 id）。
 * 带 urlParams 的请求走网关（urlParams 的值依次拼到地址后，参数以 json 作为请求体）；
 * 其他请求按 OAuth 方式签名。由 {@link RequestExecutor} 执行，也可直接 execute()。
 */
public class ApiRequest {

    private Context context;
    /**
     * Null for signed requests; non-null, possibly empty, for gateway requests.
     */
    private Map<String, String> urlParams;
    private Map<String, String> params;
    /**
     * Used in place of params only while params is null; see execute.
     */
    private RequestParams requestParams;
    /**
     * Both map constructors overwrite this with their argument, and the RequestParams constructor
     * sets POST again explicitly.
     */
    private HttpMethod method = HttpMethod.POST;
    private String url;
    private int id;
    private Handler handler;
    private Type responseType;

    /** 请求时是否显示加载框 */
    private boolean showLoading = true;
    private String loadingText;
    private boolean loadingCancelable;
    /** 是否使用缓存 */
    private boolean useCache;
    /** 出错时是否提示 */
    private boolean showErrorToast = true;
    /** 调用方自己处理的返回码（不提示消息） */
    private final List<Integer> handledCodes = new ArrayList<Integer>();
    /** 调用方自用的标记：收到结果时是否清空原有数据 */
    private boolean clearData;

    /**
     * Leaves urlParams null, so a request built this way is a signed request unless setJsonParams
     * or setUrlParams changes it.
     */
    public ApiRequest(Context context, Map<String, ?> params, HttpMethod method, String url, int id,
                      Handler handler, Type responseType) {
        this.context = context;
        this.params = toStringMap(params);
        this.method = method;
        this.url = url;
        this.id = id;
        this.handler = handler;
        this.responseType = responseType;
    }

    /**
     * 网关请求：urlParams 的值按顺序拼在地址后，params 作为 json 请求体（GET 时为查询参数）
     */
    public ApiRequest(Context context, Map<String, ?> urlParams, Map<String, ?> params, HttpMethod method, String url,
                      int id, Handler handler, Type responseType) {
        this(context, params, method, url, id, handler, responseType);
        // A null map is replaced by an empty one so the request still counts as a gateway request.
        this.urlParams = urlParams == null ? new LinkedHashMap<String, String>() : toStringMap(urlParams);
    }

    /**
     * POST 请求，参数放在 requestParams（可为 null，之后再 setParams）
     */
    public ApiRequest(Context context, RequestParams requestParams, String url, int id, Handler handler,
                      Type responseType) {
        // Leaves params and urlParams null, which makes execute take the RequestParams path.
        this.context = context;
        this.requestParams = requestParams;
        this.method = HttpMethod.POST;
        this.url = url;
        this.id = id;
        this.handler = handler;
        this.responseType = responseType;
    }

    /**
     * Turns each value into its String.valueOf form and keeps null values and all keys unchanged,
     * so {page=1, all=true, tag=null} becomes {"page"="1", "all"="true", "tag"=null}. A null map
     * yields null, not an empty map.
     */
    public static Map<String, String> toStringMap(Map<String, ?> map) {
        if (map == null) {
            return null;
        }
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            result.put(entry.getKey(), value == null ? null : String.valueOf(value));
        }
        return result;
    }

    /**
     * 用自己的参数执行
     */
    public void execute() {
        // The RequestParams path is taken only while params is null, so calling setParams on a
        // request built with RequestParams moves it to the map path.
        if (requestParams != null && params == null) {
            new RequestExecutor(this, requestParams, context).execute();
        } else {
            new RequestExecutor(this, params, context).execute();
        }
    }

    // ---------------- 参数 ----------------

    public void setParams(Map<String, ?> params) {
        this.params = toStringMap(params);
    }

    /**
     * 表单参数（签名请求）
     */
    public void setFormParams(Map<String, String> params) {
        this.params = toStringMap(params);
        // Clearing urlParams makes this a signed request even if it was built as a gateway
        // request.
        this.urlParams = null;
    }

    /**
     * json 请求体（网关请求）
     */
    public void setJsonParams(Map<String, ?> params) {
        this.params = toStringMap(params);
        // An existing map is kept so URL values set earlier survive.
        if (this.urlParams == null) {
            this.urlParams = new LinkedHashMap<String, String>();
        }
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(Map<String, ?> urlParams) {
        // A null argument turns the request back into a signed one, since toStringMap returns null
        // for it.
        this.urlParams = toStringMap(urlParams);
    }

    public RequestParams getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    /**
     * 是否走网关
     */
    public boolean isGateway() {
        // Checks presence only; an empty urlParams still counts as a gateway request.
        return urlParams != null;
    }

    // ---------------- 请求 ----------------

    public Context getContext() {
        return context;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public Handler getHandler() {
        return handler;
    }

    public Type getResponseType() {
        return responseType;
    }

    // ---------------- 加载框 ----------------

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * This and the next three setters are other names that all write showLoading.
     */
    public void setShowProgress(boolean showProgress) {
        setShowLoading(showProgress);
    }

    public void setShowProgressBar(boolean showProgressBar) {
        setShowLoading(showProgressBar);
    }

    public void setShowWaiting(boolean showWaiting) {
        setShowLoading(showWaiting);
    }

    public void setNeedLoadingView(boolean needLoadingView) {
        setShowLoading(needLoadingView);
    }

    public String getLoadingText() {
        return loadingText;
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public void setLoadingMessage(String loadingMessage) {
        setLoadingText(loadingMessage);
    }

    public boolean isLoadingCancelable() {
        return loadingCancelable;
    }

    public void setLoadingCancelable(boolean loadingCancelable) {
        this.loadingCancelable = loadingCancelable;
    }

    // ---------------- 缓存 ----------------

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        setUseCache(cacheEnabled);
    }

    // ---------------- 返回码 ----------------

    public boolean isShowErrorToast() {
        return showErrorToast;
    }

    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    /**
     * 该返回码由调用方自己处理，不提示服务端消息
     */
    public void addHandledCode(int code) {
        // Duplicates are ignored, so each code is stored once; the four setters below are other
        // names for this method.
        if (!handledCodes.contains(code)) {
            handledCodes.add(code);
        }
    }

    public void setSpecialCode(int code) {
        addHandledCode(code);
    }

    public void setCustomErrorCode(int code) {
        addHandledCode(code);
    }

    public void setAcceptedCode(int code) {
        addHandledCode(code);
    }

    public void setExtraSuccessCode(int code) {
        addHandledCode(code);
    }

    public List<Integer> getHandledCodes() {
        // Returns the live list, so changes made through it affect isHandledCode.
        return handledCodes;
    }

    public boolean isHandledCode(int code) {
        return handledCodes.contains(code);
    }

    // ---------------- 其他 ----------------

    public boolean isClearData() {
        return clearData;
    }

    public void setClearData(boolean clearData) {
        this.clearData = clearData;
    }
}
