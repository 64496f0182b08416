/*
 * Exposes the two red-bag activity endpoints as wrapped observables, delegating to a Retrofit
 * interface built by the base manager's create.
 */
package com.kakao.club.util;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;

import java.util.Map;

import rx.Observable;

/**
 * Holder singleton: INSTANCE is created on the first getInstance call, and class initialization
 * makes that thread-safe.
 */
public class ClubActivityApi extends BaseBrokerApiManager {

    /**
     * Built per instance, and therefore once, since the holder creates a single instance.
     */
    private ClubActivityApiImpl api = create(ClubActivityApiImpl.class);

    public static ClubActivityApi getInstance() {
        return HelperHolder.INSTANCE;
    }

    public Observable fetchRedBagButton(Map<String, String> params) {
        // Returns a raw Observable; the element type comes from wrapObservable.
        return wrapObservable(api.getRedBagButton(params));
    }

    public Observable fetchRedBagDetail(Map<String, String> params) {
        return wrapObservable(api.getRedBagDetail(params));
    }

    private static class HelperHolder {
        public static final ClubActivityApi INSTANCE = new ClubActivityApi();
    }
}
