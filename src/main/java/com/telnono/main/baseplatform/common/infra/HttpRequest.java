/*
 * Turns a BaseRequest into one xUtils HTTP call and feeds the outcome back to TViewWatcher. The
 * constructor signs the request's parameter map, copies it into body parameters for POST or into
 * query parameters otherwise, and sets up the shared response cache; httpRequest then sends it.
 * Both callbacks build a BaseResponse carrying the request's cmd, its what and the request itself,
 * so the dispatcher can route the response by what to the matching Action or to the bound views.
 */
package com.telnono.main.baseplatform.common.infra;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.telnono.main.baseplatform.Application.AppProfile;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.common.action.JsonAnalyzeUtils;
import com.telnono.main.baseplatform.config.MyDBCacheConfig;
import com.telnono.main.baseplatform.enums.KHttpResponseStatus;
import com.telnono.main.baseplatform.request.BaseRequest;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ApplicationUtils;
import com.telnono.main.baseplatform.util.DeviceUuidFactory;
import com.telnono.main.baseplatform.util.Encryption;
import com.telnono.main.baseplatform.util.PublicCommon;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;

public class HttpRequest {
    /**
     * tag 用于打印log信息
     */
    private static final String TAG = "HttpRequest";
    /** 请求参数 */
    private RequestParams requestParams;
    /**
     * Overwritten in httpRequest from baseRequest.getMethod() before the send.
     */
    private com.lidroid.xutils.http.client.HttpRequest.HttpMethod method = com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST;
    private HttpUtils httpUtils;
    private BaseRequest baseRequest;

    public HttpRequest(BaseRequest baseRequest) {
        this.baseRequest = baseRequest;
        if (baseRequest.getParams() == null) {
            throw new IllegalArgumentException("参数不能为空");
        }
        // Runs before the copy loop so that deviceId, source, appkey, ver and token are sent along
        // with the request's own parameters; it writes into the map getParams() returns.
        addPublicParams(baseRequest.getParams());
        if (requestParams == null) {
            requestParams = new RequestParams();
        }
        Set<String> set = baseRequest.getParams().keySet();
        for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
            String key = it.next();
            // The test runs for each key but depends only on the request's method string: a string
            // equal to the POST constant's string form puts every parameter in the body, and
            // anything else puts them all in the query string.
            if (baseRequest.getMethod().equals(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST.toString())) {
                requestParams.addBodyParameter(key,
                        baseRequest.getParams().get(key));
            } else {
                requestParams.addQueryStringParameter(key,
                        baseRequest.getParams().get(key));
            }
        }
        httpUtils = new HttpUtils();
        initCache();
    }



    /**
     * Acts on static HttpUtils caches shared by every request; it enables caching for POST and
     * installs MyDBCacheConfig only when no database cache config is set, so later constructions
     * keep the first config.
     */
    public void initCache() {
        HttpUtils.sHttpCache.setEnabled(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, true);
        if (HttpUtils.sHttpDbCache.getDbCacheConfig() == null) {
            HttpUtils.sHttpDbCache.setDbCacheConfig(new MyDBCacheConfig());
        }
    }

	/**
     * 添加公共参数，并根据全部参数生成token
     *
     * @param maps
     */
    public void addPublicParams(Map<String, String> maps) {
        // These four keys overwrite any same-named entries already in the map before signing.
        maps.put("deviceId", DeviceUuidFactory.getDeviceId());
        maps.put("source", PublicCommon.SOURCE_TYPE);
        maps.put("appkey", PublicCommon.app_key);
        maps.put("ver", ApplicationUtils.getNowVersion());
        // Joins key=value pairs with '&' in the map's iteration order, so a=1 then b=2 gives
        // a=1&b=2; the empty check detects the first pair.
        StringBuilder SignParams = new StringBuilder();
        Set<Map.Entry<String, String>> set = maps.entrySet();
        for (Map.Entry<String, String> item : set) {
            if ("".equals(SignParams.toString())) {
                SignParams.append(item.getKey()).append("=").append(item.getValue());
            } else {
                SignParams.append(new StringBuffer("&").append(item.getKey()).append("=").append(item.getValue()));
            }
        }
        // The token is added after the string is built, so it covers every other entry but not
        // itself.
        String token = new Encryption().topsalesMD5(SignParams.toString());
        maps.put("token", token);
    }

    /**
     * @return HttpHandler<String>
     */
    public HttpHandler<String> httpRequest() {
        paramsLogcat(requestParams);
        //按请求指定的方式发送请求
        method = com.lidroid.xutils.http.client.HttpRequest.HttpMethod.valueOf(baseRequest.getMethod());
        HttpHandler<String> httpHandler = httpUtils.send(method, baseRequest.getPath(),
                requestParams, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                	@Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }

                	@Override
	                public void onFailure(HttpException arg0, String arg1) {
	                    BaseResponse result = new BaseResponse();
	                    result.setCode(KHttpResponseStatus.ERR_RESPONSE);
	                    result.setMessage(AppProfile.getContext().getResources().getString(R.string.request_error));
	                    result.setRequest(baseRequest);
	                    result.setCmd(baseRequest.getCmd());
	                    result.setWhat(baseRequest.getWhat());
	                    TViewWatcher.newInstance().onReceive(result, false);

	                }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {

                        BaseResponse result = null;
                        // Only status 200 is parsed; any other status, or a parse that yields
                        // null, falls through to the generic ERR_RESPONSE result below, while a
                        // parse exception arrives as an ERR_JSON response.
                        if (arg0.statusCode == 200) {
                            result = JsonAnalyzeUtils.jsonToObject(arg0.result, baseRequest.getType());
                        }
                        if (result == null) {
                            result = new BaseResponse();
                            result.setCode(KHttpResponseStatus.ERR_RESPONSE);
                            result.setMessage(AppProfile.getContext().getResources().getString(R.string.request_error));
                        }
                    // Copied onto every result, parsed or not, so doReceiveoExecute can find the
                    // Action by what; for example, a request with what 100 comes back to
                    // TestAction.callback.
                    result.setCmd(baseRequest.getCmd());
                    result.setWhat(baseRequest.getWhat());
                    result.setRequest(baseRequest);
                    TViewWatcher.newInstance().onReceive(result, false);
                    }

                });
        return httpHandler;
    }

   public void paramsLogcat(RequestParams requestParams) {
        if (requestParams != null) {
            HashMap<String, NameValuePair> postParamsList = requestParams.getBodyParams();//post请求
            if (postParamsList != null) {
                for (Map.Entry<String, NameValuePair> entry : postParamsList.entrySet()) {
                    NameValuePair entry1 = entry.getValue();
                }
                List<NameValuePair> getParamsList = requestParams.getQueryStringParams();//get请求
                if (getParamsList != null) {
                    for (NameValuePair entry : getParamsList) {
                    }
                }
            }
        }
    }

}
