/*
 * Declares one Retrofit POST, link/v1/brokerScan, whose body is a caller-built map and whose
 * untyped result arrives wrapped in KKHttpResult.
 */
package com.kakao.topbroker.http.apimanage;

import com.dorvono.dorvono.component.http.KKHttpResult;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface LinkApi {

    @POST(value = "link/v1/brokerScan")
    Observable<Response<KKHttpResult<Object>>> brokerScan(@Body Map<String, Object> param);
}
