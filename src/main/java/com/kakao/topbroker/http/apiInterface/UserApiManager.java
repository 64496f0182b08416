/*
 * Keeps one UserApiManager, made by the first getInstance call that finds none, with a UserApi
 * service from the inherited create. It forwards two calls through wrapObservable: nimActive with
 * the caller's params, and getNimActive with a map it builds.
 */
package com.kakao.topbroker.http.apiInterface;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.http.apimanage.UserApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class UserApiManager extends BaseBrokerApiManager {
    private UserApi userApi = create(UserApi.class);

    private static UserApiManager instance;

    public static UserApiManager getInstance() {
        if (instance == null) instance = new UserApiManager();
        return instance;
    }

    private UserApiManager() {

    }


    public Observable nimActive(Map<String, Object> params) {
        // Only this call passes a second argument, 3000, to wrapObservable.
        return wrapObservable(userApi.nimActive(params), 3000);
    }

    public Observable getNimActive(List<String> accounts) {
        Map<String, Object> params = new HashMap<>();
        params.put("accounts", accounts);
        params.put("appcode", "app_broker");

        return wrapObservable(userApi.getNimActive(params));
    }
}
