package com.kakao.broplatform.proxy;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.telnono.main.baseplatform.util.HttpNewUtils;

import java.util.Map;

/**
 * The club's request proxy: the platform's HttpProxy as it is (map, gateway and file requests).
 * Club callers put the broker's club id into the parameters themselves.
 */
public class HttpProxy extends com.telnono.main.baseplatform.proxy.HttpProxy {

    public HttpProxy(HttpNewUtils httpNewUtils, Map<String, String> params, Context context) {
        super(httpNewUtils, params, context);
    }

    public HttpProxy(HttpNewUtils httpNewUtils, RequestParams params, Context context) {
        super(httpNewUtils, params, context);
    }
}
