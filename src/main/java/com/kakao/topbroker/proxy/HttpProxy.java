/*
 * Sends requests through the wrapped HttpNewUtils after loading a parameter map into it. The
 * no-argument httpRequest adds a BrokerKid entry to the map given at construction, taking the ID
 * cached in UserCache, or "0" when that ID is empty. The overload passes the caller's map on
 * unchanged.
 */
package com.kakao.topbroker.proxy;

import android.content.Context;

import com.lidroid.xutils.http.HttpHandler;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.interfaces.HttpInterface;
import com.telnono.main.baseplatform.util.HttpNewUtils;

import java.util.Map;

public class HttpProxy implements HttpInterface {

    private HttpNewUtils httpNewUtils;
    private Map<String, String> params;
    private Context context;

    public HttpProxy(HttpNewUtils httpUtils, Map<String, String> params, Context activity) {
        this.httpNewUtils = httpUtils;
        this.params = params;
        this.context = activity;
    }

    @Override
    public HttpHandler<String> httpRequest() {

        if (!UserCache.getInstance().getBrokerID().equals("")) {
            params.put("BrokerKid", UserCache.getInstance().getBrokerID());
        } else {
            params.put("BrokerKid", "0");//兼容一下
        }
        // The map is changed in place, so the BrokerKid entry stays in the caller's map after this
        // call.
        httpNewUtils.loadParams(params, true);
        return httpNewUtils.httpRequest();
    }

    public HttpHandler<String> httpRequest(Map<String, String> params) {
        httpNewUtils.loadParams(params, true);
        return httpNewUtils.httpRequest();
    }


}
