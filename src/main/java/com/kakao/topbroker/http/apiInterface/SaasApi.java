/*
 * Gives shared access to one SaasApi, whose getCompanyByCode passes a code to the ISassApi service
 * made by the inherited create and returns that call through the inherited wrapObservable.
 */
package com.kakao.topbroker.http.apiInterface;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.http.apimanage.ISassApi;

import rx.Observable;

public class SaasApi extends BaseBrokerApiManager {

    public static SaasApi getInstance() {
        return SaasApi.HelperHolder.helper;
    }

    private static class HelperHolder {
        public final static SaasApi helper = new SaasApi();
    }

    private ISassApi iSassApi = create(ISassApi.class);

    public Observable getCompanyByCode(String code) {
        return wrapObservable(iSassApi.getCompanyByCode(code));
    }
}
