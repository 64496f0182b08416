/*
 * Builds, signs and sends one HTTP request through xUtils' HttpUtils, then turns the reply into a
 * KResponseResult that it posts to a Handler with the caller's string resource id as Message.what.
 * A caller first fills requestParams with one of the load methods: OAuth-style signing for
 * ordinary requests, or JSON body plus signed headers for gateway requests. Then the caller sends
 * with httpRequest or httpGatewayRequest; execute picks the matching pair by itself. Both
 * callbacks show toasts, close the loading dialog, and can re-sign and resend up to three times
 * when the server reports a timestamp error. Each instance keeps mutable state (requestUrl,
 * requestParams, method, retryTimes, gatewayBody), so it is meant for one request and its retries.
 */
package com.telnono.main.baseplatform.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.DBCacheConfig;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.Application.AppProfile;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.enums.KHttpResponseStatus;
import com.telnono.main.baseplatform.enums.Role;
import com.telnono.main.baseplatform.interfaces.HttpInterface;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.MessageCode;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.UnsupportedCharsetException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;

/**
 * @ClassName: HttpNewUtils
 * @Description: 请求类封装
 */
public class HttpNewUtils implements HttpInterface {

    private final static String TAG = "HttpNewUtils";

    private Context context;
    /**
     * String resource id; its text labels every log line, and the id itself becomes Message.what
     * so the handler can tell replies apart.
     */
    private int id;
    private Handler handler;
    private RequestParams requestParams;
    private String requestUrl;
    private HttpMethod method = HttpMethod.GET;
    /**
     * Type handed to JsonParseUtils.jsonToObject to parse the reply body.
     */
    private Type responseType;
    private HttpUtils httpUtils;
    private CustomDialog.Builder builder;
    /**
     * When true and the context is an Activity that is not finishing, a loading dialog is shown
     * before sending.
     */
    private boolean isLoading = true;
    private boolean isCache = false;
    private List listParams;
    /**
     * Server code whose message toast is suppressed; with the default 0 it never matches, because
     * toasts are only considered when the code is not 0.
     */
    private int ignoreCode;
    private boolean showErrorToast = true;

    private String loadingStr;

    /**
     * Parameters used by execute; replaced by setParams/setQueryParams.
     */
    private Map<String, String> paramsMap;
    /**
     * Copy of the constructor's map that reInitialRequest re-signs on a timestamp retry; only the
     * map constructors create it.
     */
    private Map<String, String> initParasMap;
    /**
     * Values appended as path segments to requestUrl by loadGatewayParams; non-null marks the
     * request as a gateway request.
     */
    private Map<String, String> urlParamsMap; // 拼接Url参数

    /**
     * Stands in for the body digest in getGatewaySign when the body string is null or empty, for
     * example on gateway GET requests.
     */
    public static final String EMPTY_SIGN = "00000000000000000000000000000000";
    private final String appKey = "YOUR_APP_KEY";
    private final String consumer_key_release = "YOUR_CONSUMER_KEY_RELEASE";
    private final String consumer_key_pre = "YOUR_CONSUMER_KEY_PRE";
    private String accessToken = "";
    /**
     * Body string last signed for the gateway; non-null also tells reInitialRequest to take the
     * gateway retry path.
     */
    private String gatewayBody; // 网关签名所用body

    /**
     * Counts timestamp retries on this instance; reset to 0 once a reply is not a retried
     * timestamp error.
     */
    private int retryTimes = 0;  // 校验time重试次数

    /**
     * Sends with the given method; initParasMap stays null here.
     */
    public HttpNewUtils(Context context, RequestParams requestParams, HttpMethod method, String requestUrl, int id,
                        Handler handler, Type responseType) {
        this.requestParams = requestParams;
        this.requestUrl = requestUrl;
        this.context = context;
        this.id = id;
        this.handler = handler;
        this.method = method;
        this.responseType = responseType;
        this.httpUtils = new HttpUtils();
        builder = new CustomDialog.Builder(context);
        initCache();
    }

    /**
     * @param context
     * @param requestParams
     * @param requestUrl
     * @param id ResId
     * @param handler
     * @param responseType
     */
    public HttpNewUtils(Context context, RequestParams requestParams, String requestUrl, int id, Handler handler,
                        Type responseType) {
        this.requestParams = requestParams;
        this.requestUrl = requestUrl;
        this.context = context;
        this.id = id;
        this.handler = handler;
        this.responseType = responseType;
        this.httpUtils = new HttpUtils();
        this.method = HttpMethod.POST;
        builder = new CustomDialog.Builder(context);
        initCache();
    }

    /**
     * Rejects a null list with IllegalArgumentException after the other fields are set.
     */
    public HttpNewUtils(Context context, List listParams, HttpMethod method, String requestUrl, int id, Handler handler,
                        Type responseType) {
        this.requestUrl = requestUrl;
        this.context = context;
        this.id = id;
        this.handler = handler;
        this.responseType = responseType;
        this.method = method;
        this.listParams = listParams;
        this.initParasMap = new HashMap<String, String>();
        builder = new CustomDialog.Builder(context);
        if (listParams != null) {
            this.httpUtils = new HttpUtils();
            initCache();
        } else {
            throw new IllegalArgumentException("参数不能为空");
        }
    }

    /**
     * Copies paramsMap into initParasMap so a timestamp retry can re-sign the original values.
     */
    public HttpNewUtils(Context context, Map<String, String> paramsMap, HttpMethod method, String requestUrl, int id,
                        Handler handler, Type responseType) {
        this.requestUrl = requestUrl;
        this.context = context;
        this.id = id;
        this.handler = handler;
        this.responseType = responseType;
        this.method = method;
        this.paramsMap = paramsMap;
        this.initParasMap = new HashMap<String, String>();
        this.initParasMap.putAll(paramsMap);
        builder = new CustomDialog.Builder(context);
        if (paramsMap != null) {
            this.httpUtils = new HttpUtils();
            initCache();
        } else {
            throw new IllegalArgumentException("参数不能为空");
        }
    }

    /**
     * Only this constructor sets urlParamsMap, which makes isGateway true when paramsUrlMap is
     * non-null.
     */
    public HttpNewUtils(Context context, Map<String, String> paramsUrlMap, Map<String, String> paramsMap, HttpMethod method, String requestUrl, int id,
                        Handler handler, Type responseType) {
        this.requestUrl = requestUrl;
        this.context = context;
        this.id = id;
        this.handler = handler;
        this.responseType = responseType;
        this.method = method;
        this.urlParamsMap = paramsUrlMap;
        this.paramsMap = paramsMap;
        this.initParasMap = new HashMap<String, String>();
        this.initParasMap.putAll(paramsMap);
        builder = new CustomDialog.Builder(context);
        if (paramsMap != null) {
            this.httpUtils = new HttpUtils();
            initCache();
        } else {
            throw new IllegalArgumentException("参数不能为空");
        }
    }

    /**
     * Adds every entry unsigned, routing it to the body for POST and to the query string for any
     * other method.
     */
    public void loadParams(Map<String, String> paramsMap) {
        if (requestParams == null) {
            requestParams = new RequestParams();
        }

        // 需要忽略的参数
        requestParams.setInogreParas(getIgnores());

        Set<String> sets = paramsMap.keySet();
        for (String key : sets) {
            if (method == HttpMethod.POST) {
                requestParams.addBodyParameter(key, paramsMap.get(key));
            } else {
                requestParams.addQueryStringParameter(key, paramsMap.get(key));
            }
        }
    }

    /**
     * 参数签名
     *
     * @param paramsMap
     */
    public void loadParams(Map<String, String> paramsMap, boolean isSigned) {

        if (requestParams == null) {
            requestParams = new RequestParams();
        }
        fillNullMap(paramsMap);
        // 需要忽略的参数
        requestParams.setInogreParas(getIgnores());

        // 是否要给参数签名
        if (isSigned) {
            // The stored identity is compared with the ADMIN and BROKER role values; any other
            // identity leaves the map unsigned.
            String identity = PreferencesUtil.getInstance().getIdentity();
            if (identity.equals(Role.ADMIN.getValue())) {
                // paramsMap is passed to OauthSignUtils before the loop below, so whatever that
                // call leaves in the map is routed with the rest.
                OauthSignUtils.addOAuthSystemParams(requestUrl, paramsMap, Role.ADMIN, method, id);
            } else if (identity.equals(Role.BROKER.getValue())) {
                OauthSignUtils.addOAuthSystemParams(requestUrl, paramsMap, Role.BROKER, method, id);
            }
        }

        Set<String> sets = paramsMap.keySet();
        for (String key : sets) {
            // Keys from the ignore list ignore the method: "sign" always goes to the query string
            // and the others (time, ak, agent, app) always go to the body. reInitialRequest
            // depends on this when it clears only the query string to drop the old sign.
            if (getIgnores().contains(key)) {
                if (key.equals("sign")) {
                    requestParams.addQueryStringParameter(key, paramsMap.get(key));
                } else {
                    requestParams.addBodyParameter(key, paramsMap.get(key));
                }
            } else {
                if (method == HttpMethod.POST) {
                    requestParams.addBodyParameter(key, paramsMap.get(key));
                } else {
                    requestParams.addQueryStringParameter(key, paramsMap.get(key));
                }
            }

        }
    }

    /**
     * 网关方式参数处理
     *
     * @param paramsMap
     */
    public void loadGatewayParams(Map<String, String> paramsMap) {
        String resJson = "";
        if (requestParams == null) {
            requestParams = new RequestParams();
        }
        fillNullMap(paramsMap);
        requestParams.setInogreParas(getIgnores());

        if(urlParamsMap != null) {
            StringBuffer urlSt = new StringBuffer();
            urlSt.append(requestUrl);
            for (String key : urlParamsMap.keySet()) {
                // Adds a "/" only when the URL does not already end with one, so segments are
                // never joined by "//".
                if (!urlSt.toString().endsWith("/")) {
                    urlSt.append("/");
                }
                urlSt.append(urlParamsMap.get(key));
            }
            requestUrl = urlSt.toString();
        }

        // POST sends the whole map as one UTF-8 JSON object. GET uses query parameters and leaves
        // resJson empty. Any other method adds neither.
        if (method == HttpMethod.POST) {
            try {
                Gson gson = new Gson();
                resJson = gson.toJson(paramsMap);
                requestParams.setBodyEntity(new StringEntity(resJson, "UTF-8"));
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }

        } else if(method == HttpMethod.GET) {
            Set<String> sets = paramsMap.keySet();
            for (String key : sets) {
                requestParams.addQueryStringParameter(key, paramsMap.get(key));
            }
        }
        // Signs over resJson, so only a POST body feeds the body digest.
        addGatewaySystemParams(resJson, false);
    }

    /**
     * 网关解析List参数
     * @param list
     */
    public void loadListParams(List list) {
        String resJson = "";
        if (requestParams == null) {
            requestParams = new RequestParams();
        }

        requestParams.setInogreParas(getIgnores());

        if (method == HttpMethod.POST) {
            try {
                Gson gson = new Gson();
                resJson = gson.toJson(list);
                requestParams.setBodyEntity(new StringEntity(resJson, "UTF-8"));
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }

        }
        addGatewaySystemParams(resJson, false);
    }

    /**
     * 网关签名key：安全认证的key_Release和key_pre，token
     * @param resJson
     * @param hasFile
     */
    private void addGatewaySystemParams(String resJson, boolean hasFile) {
        // The stored OAuth token is sent as the Authorization header value as it is.
        String token = PreferencesUtil.getInstance().getOAuthAK();
        String serverToken = "top_broker:" + token;
        // The same dateStr goes into both the Date header and the signature, so the server can
        // recompute the signature from the header.
        String dateStr = TimeUtils.getCurrentTime(TimeUtils.dateFormatRFC1123) + " GMT+0800";
        gatewayBody = resJson;

        if (hasFile) {
            requestParams.setContentType("application/octet-stream");
        } else {
            requestParams.setContentType("application/json");
        }
        //添加请求头内容
        requestParams.setHeader("Authorization", token);
        requestParams.setHeader("Gateway-Version", "1");
        requestParams.setHeader("Date", dateStr);
        requestParams.setHeader("Signature", getGatewaySign(resJson, dateStr));
        requestParams.setHeader("Disable-Function", "Cookie");

        // Only a build type of exactly "release" selects the release consumer key; any other build
        // type gets the pre key.
        if("release".equals(AppProfile.mBuildType)) {
            requestParams.setHeader("Consumer-Key", consumer_key_release);
        } else {
            requestParams.setHeader("Consumer-Key", consumer_key_pre);
        }
        // Only the gateway send path keeps this user agent, because httpRequest sets its own
        // before sending.
        httpUtils.setUserAgent(getUserAgent());
    }

    /**
     * 加密方式 md5(url + bodyMd5 + date + key)
     *
     * @param bodyStr
     * @param date
     * @return
     */
    private String getGatewaySign(String bodyStr, String date) {
        String md5Body;
        if(StringUtil.isNull(bodyStr)) {
            md5Body = EMPTY_SIGN;
        } else { // 参数bodyJson进行MD5加密
            md5Body = MD5Util.stringToMD5(bodyStr);
        }
        // 参数排序并拼接
        String serverKey = Constant.Key.BROKER; // KEY集合
        String consumer_url = getUrlName(requestUrl).toLowerCase();
        String sign = consumer_url + md5Body + date + serverKey; // 排序拼接
        sign = MD5Util.stringToMD5(sign);// 签名加密
        String signature = "v3" + ":" + sign;
        return signature;
    }

    /**
     * 解析URL资源名称
     * @param url
     * @return
     */
    private String getUrlName(String url) {
        String resName;
        if (url == null) {
            resName = "";
        } else {
            // 截取？前的uri，并去除/
            int endIndex = url.indexOf("?");
            // endIndex > 0 keeps a URL that starts with "?" unchanged.
            if (endIndex > 0) {
                url = url.substring(0, endIndex);
            }
            String[] subUrls = url.split("//");
            resName = subUrls[subUrls.length - 1];
        }

        return resName;
    }

    private String getUserAgent() {
        // Format order is app/version (OS version;OS type) VM/version (model; device).
        String templateString = "%s/%s (%s;%s) %s/%s (%s; %s)";
        String appName = "TopBroker";
        String appVersion = "1.0";
        // Keeps the part before any "-", so "1.0" stays "1.0".
        String theTag = appVersion.split("-")[0];
        String osType = "Linux";
        String osVersion = "Android " + Build.VERSION.RELEASE;
        String vmType = "Dalvik";
        // SDK levels above KITKAT_WATCH, API 21 and up, report ART instead of Dalvik.
        if (Build.VERSION_CODES.KITKAT_WATCH < Build.VERSION.SDK_INT) {
            vmType = "ART";
        }
        String vmVerion = "1.0.0";
        String deviceType = Build.MODEL;
        String deviceVersion = Build.DEVICE;

        return String.format(templateString, appName, theTag, osVersion, osType, vmType, vmVerion, deviceType, deviceVersion);
    }

    private void fillNullMap(Map<String, String> paramsMap) {
        Set<String> sets = paramsMap.keySet();
        for (String key : sets) {
            if (paramsMap.get(key) == null) {
            }
        }
    }

    /**
     * Signs and routes the text parameters first, then adds each file as a body part; a null file
     * map adds none.
     */
    public void loadParamsWithFile(Map<String, String> paramsMap, boolean isSigned, Map<String, File> hashFiles) {
        loadParams(paramsMap, isSigned);
        if (hashFiles != null) {
            Set<String> sets = hashFiles.keySet();
            for (String key : sets) {
                requestParams.addBodyParameter(key, hashFiles.get(key));
            }
        }
    }

    /**
     * @param paramsMap
     * @param isSigned
     * @param streamsMap
     * @param streamCount
     */
    public void loadParamWithStream(Map<String, String> paramsMap, boolean isSigned, Map<String, InputStream> streamsMap,
                                    Map<String, Integer> streamCount) {
        loadParams(paramsMap, isSigned);
        if (streamsMap != null && streamCount != null) {
            Set<String> sets = streamsMap.keySet();
            for (String key : sets) {
                requestParams.addBodyParameter(key, streamsMap.get(key), streamCount.get(key), "temp.jpg");
            }
        }
    }

    /**
     * 参数签名黑名单（该名单中的参数，不用于签名计算）
     *
     * @return
     */
    private List<String> getIgnores() {
        List<String> lists = new ArrayList<String>();
        lists.add("sign");
        lists.add("time");
        lists.add("ak");
        lists.add("agent");
        lists.add("app");
        return lists;
    }

    /**
     * Sets a fresh DBCacheConfig on the HTTP cache. When a user token is stored it attaches a
     * database file named after it, for example token "abc" gives "abc.db". An existing database
     * is not replaced, and with an empty token none is attached here.
     */
    public void initCache() {
        // 设置缓存
        httpUtils.sHttpDbCache.setDbCacheConfig(new DBCacheConfig());
        String token = PreferencesUtil.getInstance().getKeyUserToken();

        if(!TextUtils.isEmpty(token)){
            token = token + ".db";
            // 使用自定义数据库缓存
            if (httpUtils.sHttpDbCache.getDb() == null) {
                httpUtils.sHttpDbCache.setDb(DbUtils.create(AppProfile.getContext(), token));
            }
        }
    }

    @Override
    public HttpHandler<String> httpRequest() {
        // Non-Activity contexts get no loading dialog. The dialog is created on the UI thread
        // because send may be called from elsewhere.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!((Activity) context).isFinishing() && isLoading) {
                       builder.createLoadingDialog2(loadingStr == null ? "" : loadingStr).show();
                    }
                }
            });
        }

        httpUtils.setCache(isCache());
        // Replaces any user agent set earlier with package name and app version.
        httpUtils.setUserAgent(ApplicationUtils.getPacakgeName() + "/" + ApplicationUtils.getNowVersion());
        LogUtil.i(TAG, "(" + context.getString(id) + ")→requestUrl :" + requestUrl);
        paramsLogcat(requestParams);
        // Created here for onFailure; onSuccess builds its own Message.
        final Message message = new Message();
        // The send method is set to POST whatever was passed in. The field keeps this value, so a
        // later loadParams on this instance routes non-ignored keys into the body.
        method = HttpMethod.POST; // callBack请求方式
        final HttpHandler<String> httpHandler = httpUtils.send(method, requestUrl, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dimissDialog(); // 清空显示
                LogUtil.e(TAG, "onFailure (" + context.getString(id) + ")→" + msg);
                LogUtil.e(TAG, "getExceptionCode -- " + error.getExceptionCode());
                LogUtil.e(TAG, "onFailure HttpException (" + context.getString(id) + ")→" + error.getMessage());
                KResponseResult rs = new KResponseResult();
                // Exception code 0 is reported as a weak network (ERR_RESPONSE); any other code
                // becomes 2001 with the generic request error. Both cases show a toast and notify
                // the handler.
                if (error.getExceptionCode() == 0) {
                    rs.setCode(KHttpResponseStatus.ERR_RESPONSE);
                    rs.setMessage(context.getResources().getString(R.string.network_weak));
                    ToastUtils.show(context, context.getResources().getString(R.string.network_weak));

                } else {
                    rs.setCode(2001);
                    rs.setMessage(context.getResources().getString(R.string.request_error));
                    ToastUtils.show(context, context.getResources().getString(R.string.request_error));
                }
                // 发送请求错误处理信息到主线程分发
                message.what = id;
                message.obj = rs;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dimissDialog(); // 清空显示
                KResponseResult res;
                // A cached reply counts as success whatever its status code; any other non-200
                // status becomes ERR_RESPONSE below.
                if (responseInfo.statusCode == 200 || responseInfo.isCache) {
                    // 展示请求结果，并检查是否为json格式
                    LogUtil.i(TAG, "onSuccess + isCache(" + responseInfo.isCache + ")--(" + context.getString(id) + ")→" + responseInfo.result);
                    // A reply that fails the JSON check returns without notifying the handler.
                    if (!JsonParseUtils.checkReturnJsonFormat(context, responseInfo)) {
                        return;
                    }
                    res = JsonParseUtils.jsonToObject(responseInfo.result, responseType);

                    // Retries while retryTimes is 0, 1 or 2. The fourth timestamp error resets the
                    // counter and is delivered as a normal error. A retried attempt sends no
                    // message for itself; only the final attempt does.
                    if (res.getCode() == KHttpResponseStatus.ERR_TIMETAMP && retryTimes < 3) {
                        // 校验Time是否有效,无效需重新请求
                        retryTimes++;
                        saveTimeInterval(res.getServerTime());
                        ToastUtils.show(context, "正在校验时间...");
                        reInitialRequest();
                        return;
                    } else {
                        retryTimes = 0;
                    }
                    // ERR_JSON and ERR_NOLOGIN show the server message and return without
                    // notifying the handler.
                    if (res.getCode() == KHttpResponseStatus.ERR_JSON) {
                        ToastUtils.show(context, res.getMessage());
                        return;
                    }
                    //消息提示
                    if (res.getCode() != 0) {
                        if (res.getCode() == KHttpResponseStatus.ERR_NOLOGIN) {
                            ToastUtils.show(context, res.getMessage());
                            return;
                        }
                        // A toast is shown only when toasts are enabled, the message is non-empty,
                        // and the code is neither in the shared ignore list nor equal to
                        // ignoreCode. Messages over 100 characters are replaced by a generic
                        // server warning.
                        if (showErrorToast && !TextUtils.isEmpty(res.getMessage()) && !MessageCode.mIgnoreMessageList.contains(res.getCode())
                                && getIgnoreCode() != res.getCode()) {
                            if (res.getMessage().length() > 100) {
                                ToastUtils.show(context, context.getString(R.string.http_warn_server));
                            } else {
                                ToastUtils.show(context, res.getMessage());
                            }
                        }
                    }
                } else {
                    res = new KResponseResult();
                    res.setCode(KHttpResponseStatus.ERR_RESPONSE);
                    res.setMessage(context.getResources().getString(R.string.network_weak));
                }
                // Delivers success, server errors that were not handled above, and non-200
                // results.
                Message message = new Message();
                message.what = id;
                message.obj = res;
                handler.sendMessage(message);
            }

            @Override
            public void onStopped() {
                super.onStopped();
            }
        });
        return httpHandler;
    }

    /**
     * @Description: 网关网络请求
     * @return
     */
    public HttpHandler<String> httpGatewayRequest() {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!((Activity) context).isFinishing() && isLoading) {
                        builder.createLoadingDialog2(loadingStr == null ? "" : loadingStr).show();
                    }
                }
            });
        }

        httpUtils.setCache(isCache());
        LogUtil.i(TAG, "(" + context.getString(id) + ")→requestUrl :" + requestUrl);
        paramsLogcat(requestParams);
        final Message message = new Message();
        final HttpHandler<String> httpHandler = httpUtils.send(method, requestUrl, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dimissDialog(); // 清空显示
                LogUtil.e(TAG, "onFailure (" + context.getString(id) + ")→" + msg);
                LogUtil.e(TAG, "getExceptionCode -- " + error.getExceptionCode());
                LogUtil.e(TAG, "onFailure HttpException (" + context.getString(id) + ")→" + error.getMessage());
                KResponseResult rs = new KResponseResult();
                if (error.getExceptionCode() == 0) {
                    rs.setCode(KHttpResponseStatus.ERR_RESPONSE);
                    rs.setMessage(context.getResources().getString(R.string.network_weak));
                    ToastUtils.show(context, context.getResources().getString(R.string.network_weak));

                } else {
                    rs.setCode(2001);
                    rs.setMessage(context.getResources().getString(R.string.request_error));
                    ToastUtils.show(context, context.getResources().getString(R.string.request_error));
                }
                // 发送请求错误处理信息到主线程分发
                message.what = id;
                message.obj = rs;
                handler.sendMessage(message);
            }


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dimissDialog(); // 清空显示
                KResponseResult res;
                if (responseInfo.statusCode == 200 || responseInfo.isCache) {
                    // 展示请求结果，并检查是否为json格式
                        LogUtil.i(TAG, "onSuccess + isCache(" + responseInfo.isCache + ")--(" + context.getString(id) + ")→" + responseInfo.result);
                    if (!JsonParseUtils.checkReturnJsonFormat(context, responseInfo)) {
                        return;
                    }
                    res = JsonParseUtils.jsonToObject(responseInfo.result, responseType);

                    if (res.getCode() == KHttpResponseStatus.ERR_TIMETAMP && retryTimes < 3) {
                        // 校验Time是否有效,无效需重新请求
                        retryTimes++;
                        saveTimeInterval(res.getServerTime());
                        ToastUtils.show(context, "正在校验时间...");
                        reInitialRequest();
                        return;
                    } else {
                        retryTimes = 0;
                    }
                    if (res.getCode() == KHttpResponseStatus.ERR_JSON) {
                        ToastUtils.show(context, res.getMessage());
                        return;
                    }
                    //消息提示
                    if (res.getCode() != 0) {
                        if (res.getCode() == KHttpResponseStatus.ERR_NOLOGIN) {
                            ToastUtils.show(context, res.getMessage());
                            return;
                        }
                        String msg = res.getMessage();
                        // A null message passes this first check; the isNullOrEmpty test below
                        // keeps the length check from failing on null.
                        if (showErrorToast && !"".equals(res.getMessage()) && !MessageCode.mIgnoreMessageList.contains(res.getCode())
                                && getIgnoreCode() != res.getCode()) {
                            if (!StringUtil.isNullOrEmpty(msg) && msg.length() > 50) {
                                ToastUtils.show(context, context.getString(R.string.http_warn_server));
                            } else {
                                ToastUtils.show(context, res.getMessage());
                            }
                        }
                    }
                } else {
                    res = new KResponseResult();
                    res.setCode(KHttpResponseStatus.ERR_RESPONSE);
                    res.setMessage(context.getResources().getString(R.string.network_weak));
                }
                Message message = new Message();
                message.what = id;
                message.obj = res;
                handler.sendMessage(message);
            }

            @Override
            public void onStopped() {
                super.onStopped();
            }
        });
        return httpHandler;
    }

    /**
     * 日志打印参数
     *
     * @param params
     */
    public void paramsLogcat(RequestParams params) {
        if (params != null) {
            HashMap<String, NameValuePair> bodyParams = params.getBodyParams();
            if (bodyParams != null) {
                Set<Map.Entry<String, NameValuePair>> set = bodyParams.entrySet();
                for (Map.Entry<String, NameValuePair> entry : set) {
                    NameValuePair nameValuePair = entry.getValue();
                    LogUtil.i(TAG, "requestParams (" + context.getString(id) + ")→" + nameValuePair.getName() + ":"
                            + logValue(nameValuePair));
                }
            }
            List<NameValuePair> paramsList = params.getQueryStringParams();
            if (paramsList != null) {
                for (NameValuePair nameValuePair : paramsList) {
                    LogUtil.i(TAG, "requestParams (" + context.getString(id) + ")→" + nameValuePair.getName() + ":"
                            + logValue(nameValuePair));
                }
            }
        }
    }

    // 签名相关参数（如ak、sign）不在日志中输出明文
    private String logValue(NameValuePair nameValuePair) {
        if (getIgnores().contains(nameValuePair.getName())) {
            return "***";
        }
        return nameValuePair.getValue();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean isCache) {
        this.isCache = isCache;
    }

    public String getLoadingStr() {
        return loadingStr;
    }

    public void setLoadingStr(String loadingStr) {
        this.loadingStr = loadingStr;
    }

    /**
     * Closes the loading dialog on the UI thread. isDestroyed exists only from API 17, hence the
     * version check before calling it.
     */
    private void dimissDialog() {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                        if (!((Activity) context).isDestroyed()) {
                            if (context != null && !((Activity) context).isFinishing() && null != builder) {
                                builder.dismiss();
                            }
                        }
                    } else {
                        if (context != null && !((Activity) context).isFinishing() && null != builder) {
                            builder.dismiss();
                        }
                    }
                }
            });
        }
    }

    public void setUrl(String url) {
        this.requestUrl = url;
    }

    /**
     * 计算手机时间与服务器时间差
     *
     * @param serverTime
     */
    private void saveTimeInterval(String serverTime) {
        Date phoneTime = new Date(System.currentTimeMillis());//获取当前时间
        long timeInterval = 0;
        try {
            Date servertime = TimeUtils.dateFormat.parse(serverTime);
            timeInterval = servertime.getTime() - phoneTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SharedPreferencesUtils.getInstance().putLongValue("TimeInterval", timeInterval);
    }

    /**
     * 校验TimeSign
     */
    private void reInitialRequest() {
        // Gateway requests refresh their signed headers and resend through httpGatewayRequest.
        // Other requests drop their query string (sign, time) and re-sign from initParasMap; the
        // body's files stay.
        if (gatewayBody != null) {
            addGatewaySystemParams(gatewayBody, false);
            this.httpGatewayRequest();
            return;
        }
        // Only the query string is cleared, since that is where loadParams puts "sign".
        if (requestParams.getQueryStringParams() != null) {
            requestParams.getQueryStringParams().clear();
        }
        // Re-signs the constructor-time values; changes made through setParams are not in
        // initParasMap.
        loadParams(initParasMap, true);
        this.httpRequest();
    }


    public int getIgnoreCode() {
        return ignoreCode;
    }

    public void setIgnoreCode(int ignoreCode) {
        this.ignoreCode = ignoreCode;
    }

    /**
     * Affects how later load calls route parameters and which method httpGatewayRequest uses.
     */
    public void setMethod(HttpMethod method){
        this.method=method;
    }

    // 以下为按另一套名字调用的入口

    public void setShowLoading(boolean isLoading) {
        setLoading(isLoading);
    }

    /**
     * Same effect as setLoading.
     */
    public void setShowDialog(boolean isLoading) {
        setLoading(isLoading);
    }

    /**
     * 加载框能否取消
     */
    public void setCancelable(boolean cancelable) {
        // Applies to the builder that httpRequest and httpGatewayRequest use to create the loading
        // dialog.
        builder.setCancelable(cancelable);
    }

    /**
     * 返回码不为 0 时是否提示服务端消息
     */
    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    /**
     * Replaces the map execute will send, without updating initParasMap.
     */
    public void setParams(Map<String, String> params) {
        this.paramsMap = params;
    }

    /**
     * Same effect as setParams; the method alone decides whether the values go to the query
     * string.
     */
    public void setQueryParams(Map<String, String> params) {
        this.paramsMap = params;
    }

    /**
     * 是否为网关请求（构造时给了拼接地址的参数）
     */
    public boolean isGateway() {
        return urlParamsMap != null;
    }

    /**
     * 用构造时（或 setParams）的参数发送：网关请求按网关方式，其他按 OAuth 签名
     */
    public HttpHandler<String> execute() {
        Map<String, String> params = paramsMap != null ? paramsMap : new HashMap<String, String>();
        if (isGateway()) {
            loadGatewayParams(params);
            return httpGatewayRequest();
        }
        loadParams(params, true);
        return httpRequest();
    }

    /**
     * Same as execute.
     */
    public HttpHandler<String> request() {
        return execute();
    }

}
