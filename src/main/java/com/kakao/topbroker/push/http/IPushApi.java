/*
 * Retrofit interface that posts a JpushAliasDTO body to two message-system endpoints. Each method
 * returns an RxJava Observable of the full Response, exposing the HTTP status beside the
 * KKHttpResult Boolean, and nothing is sent until it is subscribed.
 */
package com.kakao.topbroker.push.http;

import com.kakao.topbroker.push.bean.JpushAliasDTO;
import com.dorvono.dorvono.component.http.KKHttpResult;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IPushApi {

    /**
     * jpush注册
     */
    @POST("message-system-api/v1/jpush/regist")
    Observable<Response<KKHttpResult<Boolean>>> regist(@Body JpushAliasDTO jpushAliasDTO);

    /**
     * jpush注销
     */
    @POST("message-system-api/v1/jpush/logout")
    Observable<Response<KKHttpResult<Boolean>>> logout(@Body JpushAliasDTO jpushAliasDTO);
}
