/*
 * Retrofit service for two OAuth login calls; each POSTs a caller-built RequestBody and emits, as
 * an RxJava Observable, the raw Response wrapping a KKHttpResult of LoginInfoBean.
 */
package com.common.http;

import com.common.bean.get.LoginInfoBean;
import com.dorvono.dorvono.component.http.KKHttpResult;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface OauthApiImpl {

    /**
     * 重新登录
     */
    @POST("oauth/Authorization/ReLogin")
    Observable<Response<KKHttpResult<LoginInfoBean>>> reLogin(@Body RequestBody body);

    /**
     * 获取登录Token
     */
    @POST("oauth/Authorization/GetLoginToken")
    Observable<Response<KKHttpResult<LoginInfoBean>>> getLoginToken(@Body RequestBody body);

}
