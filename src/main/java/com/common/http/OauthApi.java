/*
 * Singleton wrapper for the OAuth endpoints. Each method turns a JSON string into a request body,
 * calls the OauthApiImpl built by create(), and passes the result through wrapObservable.
 */
package com.common.http;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;

import rx.Observable;

/**
 * 授权接口：重新登录、获取登录 Token。JSON 参数原样作为请求体发送。
 */
public class OauthApi extends BaseBrokerApiManager {

    public static OauthApi getInstance() {
        return HelperHolder.helper;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance() call, and JVM class
     * initialization makes that happen only once.
     */
    private static class HelperHolder {
        public final static OauthApi helper = new OauthApi();
    }

    private OauthApiImpl oauthApi = create(OauthApiImpl.class);

    /**
     * 重新登录
     */
    public Observable reLogin(String json) {
        return wrapObservable(oauthApi.reLogin(getJsonRequestBody(json)));
    }

    /**
     * 获取登录Token
     */
    public Observable fetchLoginToken(String json) {
        return wrapObservable(oauthApi.getLoginToken(getJsonRequestBody(json)));
    }
}
