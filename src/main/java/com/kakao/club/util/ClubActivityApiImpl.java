/*
 * Declares the Retrofit GET calls for the club activity red-bag endpoints. Query parameters come
 * from the map, and each call returns the full Response wrapping a KKHttpResult.
 */
package com.kakao.club.util;

import com.kakao.topbroker.bean.redbag.RedBagActivityBean;
import com.kakao.topbroker.bean.redbag.RedBagActivityDetailBean;
import com.dorvono.dorvono.component.http.KKHttpResult;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ClubActivityApiImpl {
    /**
     * A relative path, resolved by Retrofit against the base URL of the client that creates the
     * interface.
     */
    @GET("club-activity/reddog/button")
    Observable<Response<KKHttpResult<RedBagActivityBean>>> getRedBagButton(@QueryMap Map<String, String> params);

    @GET("club-activity/reddog")
    Observable<Response<KKHttpResult<RedBagActivityDetailBean>>> getRedBagDetail(@QueryMap Map<String, String> params);
}
