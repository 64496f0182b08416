/*
 * Retrofit service for the wallet and account-password endpoints. Each method returns an rx
 * Observable of the raw Response wrapping a KKHttpResult, and InOutFragment passes it through
 * Transform.applyCommonTransform before subscribing. Instances come from
 * BaseBrokerApiManager.create. Paged lists take pageIndex and pageSize query parameters. Password
 * and cash-out writes take a prebuilt RequestBody, so callers are responsible for serializing the
 * body.
 */
package com.kakao.finance.http;

import com.kakao.finance.vo.CashOutBean;
import com.kakao.finance.vo.IncomeBean;
import com.kakao.finance.vo.LastBankInfo;
import com.kakao.finance.vo.PasswordInfo;
import com.kakao.finance.vo.WalletInOut;
import com.kakao.finance.vo.WalletInOutInfo;
import com.kakao.finance.vo.WalletInfo;
import com.kakao.finance.vo.WalletTotal;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.dorvono.dorvono.component.http.KKHttpResult;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface FinanceApiImpl {

    /**
     * Returns whether the login and pay passwords have been initialized, as flags in PasswordInfo.
     */
    @GET("broker-center-api/v1/broker/account/password/passwordInfo")
    Observable<Response<KKHttpResult<PasswordInfo>>> getPasswordInfo();

    //收入明细
    @GET("broker-center-api/v1/wallet/getIncomeList")
    Observable<Response<KKHttpResult<BaseNetListBean<IncomeBean>>>> getIncomeList(
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    //收支记录
    @GET("broker-center-api/v1/wallet/list")
    Observable<Response<KKHttpResult<List<WalletInOut>>>> getWalletList(
            @Query("pageIndex") int pageIndex,  @Query("pageSize") int pageSize, @Query("type") String type);
    //收支记录详情
    @GET("broker-center-api/v1/wallet/ItemDetail/{id}/{type}")
    Observable<Response<KKHttpResult<WalletInOutInfo>>> getWalletItemDetail(
            @Path("id") long id, @Path("type") String type);
    //设置登录密码
    @POST("broker-center-api/v1/broker/account/password/setLoginPassword")
    Observable<Response<KKHttpResult<Boolean>>> setLoginPassword(
            @Body RequestBody body);
    //获取支付密码验证码
    @GET("broker-center-api/v1/broker/account/password/payPassword/validateCode")
    Observable<Response<KKHttpResult<Boolean>>> getPayPasswordValidateCode(
            @Query("voiceMsg") boolean voiceMsg);
    //资金总览
    @GET("broker-center-api/v1/wallet/getWalletDetail")
    Observable<Response<KKHttpResult<WalletInfo>>> getWalletDetail();
    //取款记录
    @GET("broker-center-api/v1/wallet/getCashOutList")
    Observable<Response<KKHttpResult<BaseNetListBean<CashOutBean>>>> getCashOutList(
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
    ///修改登录密码
    @POST("broker-center-api/v1/broker/account/password/modifyLoginPassword")
    Observable<Response<KKHttpResult<Boolean>>> modifyLoginPassword(
            @Body RequestBody body);
    //上次取款的银行信息
    @GET("broker-center-api/v1/wallet/lastCashOutBankInfo")
    Observable<Response<KKHttpResult<LastBankInfo>>> getLastCashOutBankInfo();
    ///校验登录密码
    @POST("broker-center-api/v1/broker/account/password/verifyLoginPassword")
    Observable<Response<KKHttpResult<Boolean>>> verifyLoginPassword(
            @Body RequestBody body);
    //总收入和总取款
    @GET("broker-center-api/v1/wallet/totalCount")
    Observable<Response<KKHttpResult<WalletTotal>>> getWalletTotal();
    //设置支付密码
    @POST("broker-center-api/v1/broker/account/password/setPayPassword")
    Observable<Response<KKHttpResult<Boolean>>> setPayPassword(
            @Body RequestBody body);
    //校验验证码
    @POST("broker-center-api/v1/broker/account/password/payPassword/validateCode/check")
    Observable<Response<KKHttpResult<Boolean>>> checkPayPasswordValidateCode(
            @Body RequestBody body);
    //修改支付密码
    @POST("broker-center-api/v1/broker/account/password/modifyPayPassword")
    Observable<Response<KKHttpResult<Boolean>>> modifyPayPassword(
            @Body RequestBody body);

    //取款
    @POST("broker-center-api/v1/wallet/withdrawCash")
    Observable<Response<KKHttpResult<Boolean>>> withdrawCash(
            @Body RequestBody body);


}
