/*
 * Declares Retrofit POST endpoints under oauth for SMS login, sending a forgotten-password code,
 * changing the password, and NIM activation. Every body is a caller-built map, and each reply is
 * an Observable of a Response wrapping KKHttpResult.
 */
package com.kakao.topbroker.http.apimanage;

import com.common.bean.get.LoginInfoBean;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.obratro.im.db.HxAndNim;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UserApi {

    @POST(value = "oauth/SMS/v1/Login")
    Observable<Response<KKHttpResult<LoginInfoBean>>> Login(@Body Map<String, Object> params);


    @POST(value = "oauth/ForgotPassword/SendPhoneCode")
    Observable<Response<KKHttpResult<Object>>> getForgetVerifyCode(@Body Map<String, Object> paramsMap);

    @POST(value = "oauth/ForgotPassword/v1/ChangePassword")
    Observable<Response<KKHttpResult<Object>>> changePassword(@Body Map<String, Object> paramsMap);


    //nim激活
    @POST(value = "oauth/NimActive")
    Observable<Response<KKHttpResult<Boolean>>> nimActive(@Body Map<String, Object> params);

    /**
     * Posts to the exchanges sub-path and decodes the payload as a list of HxAndNim entries.
     */
    @POST(value = "oauth/NimActive/exchanges")
    Observable<Response<KKHttpResult<List<HxAndNim>>>> getNimActive(@Body Map<String, Object> params);

}
