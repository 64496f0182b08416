/*
 * Declares a single Retrofit endpoint: userDoTask sends its map as the request body, serialized by
 * the configured converter, and yields a Boolean result.
 */
package com.kakao.topbroker.http.apimanage;

import com.dorvono.dorvono.component.http.KKHttpResult;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ActivityService {
    @POST(value = "activity/api/v1/qd/si/userDoTask")
    Observable<Response<KKHttpResult<Boolean>>> userDoTask(@Body Map<String,Object> param);
}
