/*
 * Declares the Retrofit endpoints for the credit and loan features: operator login checks,
 * real-name audit, loan data capture and captcha confirmation, contract signing, loan calculation,
 * repayment and unread-message queries, and credit score, comparison and like calls. The steps
 * numbered in the method comments are not enforced here, so call order is left to callers and the
 * server. getRequestNo returns a String, and getSignUrl and signComplete take that trade number as
 * their orderId path segment. The string constants at the end repeat several relative paths,
 * placeholders included.
 */
package com.kakao.topbroker.http.apimanage;

import com.kakao.topbroker.bean.app.AppDetailShowDTO;
import com.kakao.topbroker.bean.app.CreditButtonBean;
import com.kakao.topbroker.bean.app.CreditScoreEachAspectDTO;
import com.kakao.topbroker.bean.app.RealNameStatInfoDTO;
import com.kakao.topbroker.bean.get.AppCreditDetailDTO;
import com.kakao.topbroker.bean.get.BrokerCreditCompareResultDTO;
import com.kakao.topbroker.bean.get.BrokerCreditSimpleDTO;
import com.kakao.topbroker.bean.get.CheckProcessResult;
import com.kakao.topbroker.bean.get.CreditAuditInfoBean;
import com.kakao.topbroker.bean.get.CreditResourceBean;
import com.kakao.topbroker.bean.get.LoanCalculateBean;
import com.kakao.topbroker.bean.get.PaybackRecordsDTO;
import com.kakao.topbroker.bean.post.ConfirmCaptchaDTO;
import com.kakao.topbroker.bean.post.LoginTeleOperatorResult;
import com.kakao.topbroker.bean.post.PaymentBindDTO;
import com.kakao.topbroker.bean.post.UnreadMsgInfo;
import com.kakao.topbroker.bean.post.UploadRealNameInfoParam;
import com.kakao.topbroker.http.WrapList;
import com.dorvono.dorvono.component.http.KKHttpResult;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit generates the implementation from these annotations. Paths have no leading slash, so
 * they resolve against the base URL's path. Because results are wrapped in Response, a non-2xx
 * status arrives as a normal emission with its code, and only transport or conversion failures
 * reach onError. Methods typed with a raw KKHttpResult give callers no compile-time type for the
 * payload.
 */
public interface ICreditApi {

    /**
     * 获取是否需要百奇等级验证
     *
     * @return
     */
    @GET(value = "broker-center-api/v1/credit/loan/needBaiqishi")
    Observable<Response<KKHttpResult<Boolean>>> needOperatorVerify();

    /**
     * 异步调用
     * 在手机端完成运营商认证并在服务端完成基本信息抓取工作，
     * 即百奇侠步骤1
     *
     * @param requestId
     * @return
     */
    @POST(value = "broker-center-api/v1/credit/loan/teleOperator/login/send/{requestId}")
    Observable<Response<KKHttpResult<LoginTeleOperatorResult>>> getDynamicPwd(@Path(value = "requestId") String requestId);

    /**
     * 完成动态密码验证
     *
     * @param param {"phone", "smsCode", "requestId"}
     * @return
     */
    @POST(value = "broker-center-api/v1/credit/loan/teleOperator/login")
    Observable<Response<KKHttpResult<LoginTeleOperatorResult>>> loginOperator(@Body RequestBody param);

    /**
     * 进行初步验证
     *
     * @param param
     * @return
     */
    @POST(value = "broker-center-api/v1/credit/loan/teleOperator/login/twice/validate")
    Observable<Response<KKHttpResult<LoginTeleOperatorResult>>> invalidOperatorCode(@Body RequestBody param);

    /**
     * 获取运营商第二次验证码
     *
     * @param requestId
     * @return
     */
    @POST(value = "broker-center-api/v1/credit/loan/teleOperator/login/twice/send/{requestId}")
    Observable<Response<KKHttpResult<LoginTeleOperatorResult>>> getOperatorCode(@Path(value = "requestId") String requestId);

    /**
     * 添加（抓取）流水 （第一步）
     *
     * @param params {"posId","password"}
     * @return
     */
    @POST(value = "broker-center-api/v1/credit/loan/addCredentialData")
    Observable<Response<KKHttpResult>> addLoan(@Body RequestBody params);

    /**
     * 验证第一步
     *
     * @param params {"signCode", "captchaCode"}
     * @return
     */
    @POST(value = "broker-center-api/v1/credit/loan/confirmCaptcha")
    Observable<Response<KKHttpResult<ConfirmCaptchaDTO>>> verifyCreditInfo(@Body RequestBody params);

    /**
     * 验证成功生成tradeNo
     *
     * @return
     */
    @GET(value = "broker-center-api/v1/credit/loan/yeepay/tradeNo/new")
    Observable<Response<KKHttpResult<String>>> getRequestNo();

    /**
     * 查看认证状态 + 查看授信失败原因
     *
     * @return
     */
    @GET(value = "broker-center-api/v1/credit/loan/process/check")
    Observable<Response<KKHttpResult<CheckProcessResult>>> creditInfoCheck();

    /**
     * 查询实名认证信息
     *
     * @return
     */
    @GET(value = "broker-center-api/v1/broker/credit/realName/info/{brokerId}")
    Observable<Response<KKHttpResult<RealNameStatInfoDTO>>> getAuditInfo(@Path(value = "brokerId") String brokerId);

    /**
     * 提交个人信息（第二步，手机+身份证图片）-----切换成sdk网页认证
     * rquestId 可用来和上一个接口中的requestId 进行比对，确认是同一个请求
     * userId ---个人信息，并持久化到服务端，用于第三步的验证请求
     *
     * @param input
     * @return
     */
    @POST(value = "broker-center-api/v1/broker/credit/realName/aliyun")
    Observable<Response<KKHttpResult<String>>> getAuditInfoSdk(@Body UploadRealNameInfoParam input);

    /**
     * 认证成功需要返回认证信息
     *
     * @param params
     * @param sign
     * @return
     */
    @GET(value = "broker-center-api/v1/broker/credit/realName/aliyunResult")
    Observable<Response<KKHttpResult<String>>> auditFinish(@Query(value = "params") String params, @Query(value = "sign") String sign);

    /**
     * 上传个人信息
     *
     * @param param {"birthday", "brandId","identityFrontUrl", "identityReverseUrl", "realName", "sex", "shopName", "shopUid", "willingIncrease"}
     * @return
     */
    @POST(value = "broker-center-api/v1/broker/credit/realName/upload")
    Observable<Response<KKHttpResult>> uploadPersonInfo(@Body RequestBody param);

    /**
     * 上传行驶证正反面图片
     *
     * @param param
     * @return
     */
    @Multipart
    @POST(value = "broker-center-api/v1/credit/loan/uploadFile/drivePic")
    Observable<Response<KKHttpResult<String>>> uploadDrivePic(@Part List<MultipartBody.Part> param);

    /**
     * 获取签约链接
     *
     * @param tradeNo
     * @return
     */
    @GET(value = "broker-center-api/v1/credit/loan/ssq/{orderId}")
    Observable<Response<KKHttpResult>> getSignUrl(@Path(value = "orderId") String tradeNo);


    /**
     * 获取是否需要升级百奇等级
     *
     *
     * @return
     */
    @GET(value = "broker-center-api/v1/credit/loan/isNeedUpgrade")
    Observable<Response<KKHttpResult>> isNeedUpgrade();


    /**
     * 签约完成，situation 为签约结果
     *
     * @param tradeNo
     * @param situation
     * @return
     */
    @POST(value = "broker-center-api/v1/credit/loan/ssq/{orderId}/{signResult}")
    Observable<Response<KKHttpResult>> signComplete(@Path(value = "orderId") String tradeNo, @Path(value = "signResult") int situation);


    /**
     * 我的授信
     *
     * @return
     */
    @GET(value = "broker-center-api/v1/credit/loan/getCreditDetailNew")
    Observable<Response<KKHttpResult<AppCreditDetailDTO>>> getCreditDetail();

    /**
     * 老用户查询绑卡
     *
     * @return
     */
    @POST(value = "broker-center-api/v1/credit/loan/requestBind")
    Observable<Response<KKHttpResult<PaymentBindDTO>>> getCreditVerifyCode(@Body RequestBody param);

    /**
     * 获取资源码
     * <p/>
     *
     * @return
     */
    @GET(value = "broker-center-api/v1/credit/loan/getDescriptionResource")
    Observable<Response<KKHttpResult<CreditResourceBean>>> getCreditResource();

    /**
     * 获取天数的提示文字
     * <p/>
     *
     * @return
     */
    @GET(value = "broker-center-api/v1/credit/loan/getLoanDays")
    Observable<Response<KKHttpResult<CreditResourceBean>>> getLoanDays();

    /**
     * 获取借款配置字段
     *
     * @param loanDays
     * @return
     */
    @GET(value = "broker-center-api/v1/credit/loan/getComputeParam")
    Observable<Response<KKHttpResult<LoanCalculateBean>>> getLoanCalculateInfo(@Query(value = "loanDays") int loanDays, @Query(value = "loanAmount") long loanAmount);

    /**
     * 文本信息（审核页面）
     *
     * @return
     */
    @GET(value = "broker-center-api/v1/credit/loan/getApplyLoanInfo")
    Observable<Response<KKHttpResult<CreditAuditInfoBean>>> getCreditAuditInfo();

    /**
     * The caller builds the RequestBody, including its media type, and Retrofit sends it
     * unchanged. The result is a raw KKHttpResult, so any payload must be read without a declared
     * type.
     */
    @POST(value = "broker-center-api/v1/credit/loan/cancel")
    Observable<Response<KKHttpResult>> cancelLoan(@Body RequestBody params);


    /**
     * 查询未读数量(除了签约环节)
     *
     * @return
     */
    @POST(value = "broker-center-api/v1/credit/loan/jpushMessage")
    Observable<Response<KKHttpResult<WrapList<UnreadMsgInfo>>>> getUnReadInfo();


    /**
     * 上传主题
     */
    @PUT(value = "broker-center-api/v1/broker/credit/backPicUrl")
    Observable<Response<KKHttpResult>> uploadPersonalTheme(@Body RequestBody param);

    /**
     * 还款记录
     *
	 * @param pageIndex
	 * @param pageSize
	 *
     * @return
     */
    @GET(value = "broker-center-api/v1/credit/loan/payback/records")
    Observable<Response<KKHttpResult<List<PaybackRecordsDTO>>>> getPaybackRecord(@Query(value = "pageIndex") int pageIndex,@Query(value = "pageSize") int pageSize);

    /**
     * 授信对比关系列表
     *
     * @return
     */
    @GET(value = "broker-center-api/v1/broker/credit/list/{brokerId}")
    Observable<Response<KKHttpResult<BrokerCreditCompareResultDTO>>> getCompareList(@Path(value = "brokerId") String brokerId);


    /**
     * 查询经济人的授信对比状态
     *
     * @return
     */
    @GET(value = "broker-center-api/v1/broker/credit/compare/status")
    Observable<Response<KKHttpResult<Integer>>> getCreditCompareStatus();

    /**
     * 改变经济人授信对比开关（isOpen:0不允许对比 1允许对比）
     *
     * @return
     */
    @PUT(value = "broker-center-api/v1/broker/credit/{isOpen}")
    Observable<Response<KKHttpResult>> changeCreditCompareStatus(@Path(value = "isOpen") int isOpen);

    /**
     * 查询经济人的授信分
     *
     * @return
     */
    @GET(value = "broker-center-api/v1/broker/credit/{brokerId}")
    Observable<Response<KKHttpResult<BrokerCreditSimpleDTO>>> getCreditScore(@Path(value = "brokerId") String brokerId);

    /**
     * 授信评分各维度结果
     *
     * @return
     */
    @GET(value = "broker-center-api/v1/broker/credit/score/aspect/{brokerId}")
    Observable<Response<KKHttpResult<CreditScoreEachAspectDTO>>> getAuditResult(@Path(value = "brokerId") String brokerId);

    /**
     * 点赞某个经济人
     *
     * @return
     */
    @POST(value = "broker-center-api/v1/broker/credit/upvote/{upvoteWho}")
    Observable<Response<KKHttpResult>> likeFriend(@Path(value = "upvoteWho") int brokerId);

    /**
     * 取消点赞某个经济人
     *
     * @return
     */
    @POST(value = "broker-center-api/v1/broker/credit/upvote/cancel/{upvoteWho}")
    Observable<Response<KKHttpResult>> cancelLikeFriend(@Path(value = "upvoteWho") int brokerId);


    /**
     * 判断按钮状态（流程）
     *
     * @return
     */
    @GET(value = "broker-center-api/v1/credit/loan/buttonController")
    Observable<Response<KKHttpResult<AppDetailShowDTO>>> getLoanBtnStatus();

    /**
     * 还款中专用的查询详情的接口
     *
     * @return
     */
    @GET(value = "broker-center-api/v1/credit/loan/getCreditPrepaymentDetail")
    Observable<Response<KKHttpResult<AppCreditDetailDTO>>> getPayInfo();

    /**
     * 按钮状态总控
     *
     * @return
     */
    @GET(value = "broker-center-api/v1/credit/loan/creditCardButtonController")
    Observable<Response<KKHttpResult<CreditButtonBean>>> creditCardButtonController();


    /**
     * 获取经济人是否被拉入授信黑名单了
     *
     * @return
     */
    @GET(value = "broker-center-api/v1/credit/loan/isBrokerForbidden")
    Observable<Response<KKHttpResult>> isLoanForbid();

    /**
     * 读取消息
     *
     * @return
     */
    @POST(value = "broker-center-api/v1/credit/loan/msg/status/read/byDetailId/{msgDetailId}")
    Observable<Response<KKHttpResult>> readMsgInfo(@Path(value = "msgDetailId") String msgDetailId);


    /**
     * 是否展示金融模块
     *
     * @return
     */
    @GET(value = "broker-center-api/v1/credit/loan/module/show")
    Observable<Response<KKHttpResult<Boolean>>> showLoan();


    /**
     * Same path as getAuditInfo. A caller using this string must replace {brokerId} itself, for
     * example with 15 to get .../realName/info/15.
     */
    String GET_AUDIT_INFO = "broker-center-api/v1/broker/credit/realName/info/{brokerId}";
    /**
     * Same path as uploadPersonalTheme, which sends a PUT with a caller-built body.
     */
    String UPLOAD_THEME = "broker-center-api/v1/broker/credit/backPicUrl";
    /**
     * Same path as changeCreditCompareStatus, where {isOpen} takes 0 or 1. After substitution it
     * has the same shape as GET_CREDIT_SCORE, so only the HTTP method, PUT here, tells the two
     * apart.
     */
    String CHANGE_COMPARE_STATUS = "broker-center-api/v1/broker/credit/{isOpen}";
    /**
     * Same path as likeFriend, which POSTs with the broker id as the upvoteWho segment.
     */
    String LIKE_FRIEND = "broker-center-api/v1/broker/credit/upvote/{upvoteWho}";
    /**
     * Differs from LIKE_FRIEND only by the extra cancel segment before {upvoteWho}. Both are
     * POSTs, so a path check that drops that segment would confuse liking with cancelling.
     */
    String CANCEL_LIKE_FRIEND = "broker-center-api/v1/broker/credit/upvote/cancel/{upvoteWho}";
    /**
     * Same path as getCreditCompareStatus. It has no placeholder, and the method returns the
     * status as an Integer.
     */
    String GET_COMPARE_STATUS = "broker-center-api/v1/broker/credit/compare/status";
    /**
     * Same path as getCompareList, with {brokerId} left for the caller to fill.
     */
    String GET_COMPARE_LIST = "broker-center-api/v1/broker/credit/list/{brokerId}";
    /**
     * Same path as getAuditResult, which returns the per-aspect score result for the broker in
     * {brokerId}.
     */
    String GET_AUDIT_RESLT = "broker-center-api/v1/broker/credit/score/aspect/{brokerId}";
    /**
     * Same path as getCreditScore, a GET. With brokerId 15 it becomes .../broker/credit/15, the
     * same shape a PUT through CHANGE_COMPARE_STATUS would produce.
     */
    String GET_CREDIT_SCORE = "broker-center-api/v1/broker/credit/{brokerId}";
    /**
     * Same path as uploadPersonInfo, which POSTs a caller-built body.
     */
    String UPLOAD_PERSON_INFO = "broker-center-api/v1/broker/credit/realName/upload";
    /**
     * Same path as getCreditResource. getLoanDays uses a different path but returns the same
     * CreditResourceBean type.
     */
    String GET_CREDTI_RESOURCE = "broker-center-api/v1/credit/loan/getDescriptionResource";
    /**
     * Ends in getCreditDetail, while the getCreditDetail method is annotated with
     * getCreditDetailNew, so this string and that method name different paths.
     */
    String GET_CREADIT_DETAIL = "broker-center-api/v1/credit/loan/getCreditDetail";
    /**
     * Same path as getLoanCalculateInfo. Its loanDays and loanAmount query parameters are not part
     * of this string and must be appended separately.
     */
    String GET_LOAN_CALCULATE_INFO = "broker-center-api/v1/credit/loan/getComputeParam";
    /**
     * Same path as getCreditAuditInfo, a parameterless GET.
     */
    String GET_CREDIT_AUDIT_INFO = "broker-center-api/v1/credit/loan/getApplyLoanInfo";
    /**
     * Same path as addLoan, which POSTs a caller-built body and returns a raw KKHttpResult.
     */
    String ADD_LOAN = "broker-center-api/v1/credit/loan/addCredentialData";
    /**
     * Same path as verifyCreditInfo, whose result is typed as ConfirmCaptchaDTO.
     */
    String VERIFY_INFO = "broker-center-api/v1/credit/loan/confirmCaptcha";
    /**
     * Same path as getCreditVerifyCode, a POST whose result is typed as PaymentBindDTO.
     */
    String GET_VERCODE = "broker-center-api/v1/credit/loan/requestBind";

}
