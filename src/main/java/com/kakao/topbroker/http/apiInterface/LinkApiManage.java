/*
 * Holds one lazily created instance that forwards the broker scan parameters to the LinkApi proxy
 * and returns the result of wrapObservable.
 */
package com.kakao.topbroker.http.apiInterface;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.http.apimanage.LinkApi;

import java.util.Map;

import rx.Observable;

public class LinkApiManage extends BaseBrokerApiManager {

    private static LinkApiManage instance = null;


    private LinkApiManage() {
    }

    public static LinkApiManage getInstance() {
        if (instance == null) {
            instance = new LinkApiManage();
        }
        return instance;
    }

    private LinkApi linkApi = create(LinkApi.class);

    public Observable brokerScan( Map<String, Object> params) {
        // The params map is passed straight through without serialization.
        return wrapObservable(linkApi.brokerScan(params));
    }

}
