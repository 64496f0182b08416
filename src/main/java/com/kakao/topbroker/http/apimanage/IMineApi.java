/*
 * Declares the Retrofit endpoints for the broker's own profile and store management. They cover
 * profile read and update, phone sign-in and login codes, preference city, region and business
 * settings, achievement lists and rank, outlet broker lists and roles, company binding and
 * leaving, labels, city lookups, and video upload. Bodies come in two forms: typed beans such as
 * SignInPhone, BrokerLoginCode or a list of ImportBroker go through the configured converter,
 * while a prebuilt RequestBody is sent as given. Calls such as setBrokerRole or
 * unBindBrokerCompany carry their arguments only as query parameters. The string constants repeat
 * many of these paths and add three upload prefixes.
 */
package com.kakao.topbroker.http.apimanage;

import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.get.CommissionAchievementBean;
import com.kakao.topbroker.bean.get.ModuleListBean;
import com.kakao.topbroker.bean.get.ParentBroker;
import com.kakao.topbroker.bean.get.PreferenceBean;
import com.kakao.topbroker.bean.post.SignInPhone;
import com.kakao.topbroker.bean.storemanager.ImportBroker;
import com.kakao.topbroker.bean.storemanager.StoreBroker;
import com.kakao.topbroker.bean.version6.BrokerLoginCode;
import com.kakao.topbroker.bean.version6.LabelDTO;
import com.kakao.topbroker.bean.version6.VideoDTO;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.vo.CityBean;
import com.kakao.topbroker.vo.CityItem;
import com.dorvono.dorvono.component.http.KKHttpResult;

import java.util.List;
import java.util.Map;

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
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Each method only describes a request, and the HTTP call happens when the returned Observable is
 * subscribed. A non-2xx status reaches the caller inside the Response rather than as an error. In
 * uploadVideo the folder is a path segment and the file must be a ready MultipartBody.Part. The
 * paged calls take pageIndex and pageSize as plain query values.
 */
public interface IMineApi {
	
	/**
	 * 获取经济人的详细信息
	 *
	 * @return
	 */
	@GET(value = "broker-center-api/v1/broker/getBrokerDetail")
	Observable<Response<KKHttpResult<BrokerDetailBean>>> getBroker();
	
	/**
	 * 更新经济人的用户信息
	 *
	 * @return
	 */
	@PUT(value = "broker-center-api/v1/broker/updateBrokerInfo")
	Observable<Response<KKHttpResult>> updateBroker(@Body RequestBody params);
	
	/**
	 * 经纪人注册
	 * @param params
	 * @return
	 */
	@POST(value = "broker-center-api/v1/broker/signInPhone")
	Observable<Response<KKHttpResult<Boolean>>> signInPhone(@Body SignInPhone params);

    /**
     * 上传视频
     *
     * @param folder 上传文件的目录名
     * @param file
     * @return
     */
    @Multipart
    @POST(value = "broker-center-api/v1/file/uploadVideo/{folder}")
    Observable<Response<KKHttpResult<VideoDTO>>> uploadVideo(@Path(value = "folder") String folder,
                                                             @Part MultipartBody.Part file);


	
	/**
	 * 获取经济人的偏好设置的详细信息
	 *
	 * @return
	 */
	@GET(value = "broker-center-api/v1/preference/preferenceDetailV2")
	Observable<Response<KKHttpResult<PreferenceBean>>> getPreferenceDetail(@Query("cityId") int cityId, @Query("type") int type);
	
	
	/**
	 * 修改偏好经营城市
	 * @param params
	 * @return
	 */
	@POST(value = "broker-center-api/v1/preference/modifyPreferenceCity")
	Observable<Response<KKHttpResult<Boolean>>> modifyPreferenceCity(@Body RequestBody params);
	
	/**
	 * 修改偏好区县
	 * @param params
	 * @return
	 */
	@POST(value = "broker-center-api/v1/preference/modifyPreferenceRegion")
	Observable<Response<KKHttpResult<Boolean>>> modifyPreferenceRegion(@Body RequestBody params);
	
	/**
	 * 修改偏好商圈
	 * @param params
	 * @return
	 */
	@POST(value = "broker-center-api/v1/preference/modifyPreferenceBusiness")
	Observable<Response<KKHttpResult<Boolean>>> modifyPreferenceBusiness(@Body RequestBody params);
	
	
	/**
	 * 更新经济人的偏好设置的详细信息
	 *
	 * @return
	 */
	@POST(value = "broker-center-api/v1/preference/changePreferenceDetailV2")
	Observable<Response<KKHttpResult<Boolean>>> changePreferenceDetail(@Body RequestBody params);

	/**
	 * 家-我-模块列表信息获取
	 */
	@GET(value = "broker-center-api/v1/module/getModuleList")
	Observable<Response<KKHttpResult<ModuleListBean>>> getHomeMine();

	/**
	 * 家-我-获取未确认业绩
	 */
	@GET(value = "broker-center-api/v1/broker/getUnConfirmedAchievement")
	Observable<Response<KKHttpResult<BaseNetListBean<CommissionAchievementBean>>>> getUnConfirmAchievement(@Query(value = "pageIndex") int pageIndex,@Query(value = "pageSize") int pageSize);

	/**
	 * 家-我-获取已完成业绩
	 */
	@GET(value = "broker-center-api/v1/broker/getFinishedAchievement")
	Observable<Response<KKHttpResult<BaseNetListBean<CommissionAchievementBean>>>> getFinishedConfirmAchievement(@Query(value = "pageIndex") int pageIndex,@Query(value = "pageSize") int pageSize);

	/**
	 * 家-我-获取业绩排名
	 */
	@GET(value = "broker-center-api/v1/module/getMyAchievementRank")
	Observable<Response<KKHttpResult>> getMyAchievementRank();
	
	/**
	 * 获取门店经纪人列表
	 * @param outletId
	 * @return
	 */
	@GET(value = "broker-center-api/v1/broker/getOutletBrokerList")
	Observable<Response<KKHttpResult<List<StoreBroker>>>> getBrokerList(@Query(value = "outletId") long outletId);

	/**
	 * 获取上级经纪人
	 * @param phone
	 * @return
	 */
	@GET(value = "broker-center-api/v1/broker/getParentBroker/{phone}")
	Observable<Response<KKHttpResult<ParentBroker>>> getParentBroker(@Path(value = "phone") String phone);

	/**
	 * 获取标签列表
	 */
	@GET(value = "broker-center-api/v1/label/list")
	Observable<Response<KKHttpResult<WrapList<LabelDTO>>>> getLabelList(@Query(value = "pageSize") int pageSize,@Query(value = "pageIndex") int pageIndex,@Query(value = "typeId") int typeId);

	/**
	 * 获取经纪人城市列表
	 */
	@GET(value = "broker-center-api/v1/city/getALLLocationCity")
	Observable<Response<KKHttpResult<List<CityBean>>>> getCityList(@QueryMap Map<String, Object> params);

	/**
	 * 发送验证码
	 * phone这里是接收验证码的手机号,parentPhone这里是需要经纪人绑定的手机号
	 */
	@POST(value = "broker-center-api/v1/broker/sendBrokerLoginCode")
	Observable<Response<KKHttpResult<Boolean>>> sendBrokerLoginCode(@Body BrokerLoginCode params);

	/**
	 * 绑定公司
	 */
	@PUT(value = "broker-center-api/v1/broker/bindBrokerCompany")
	Observable<Response<KKHttpResult>> bindCompany(@Body RequestBody params);
	
	/**
	 * 修改公司名称
	 */
	@PUT(value = "broker-center-api/v1/broker/exchangeBrokerOutletCode/{outletCode}")
	Observable<Response<KKHttpResult<Integer>>> modifyCompanyName(@Path(value = "outletCode") String outletCode);

	/**
	 * 离职公司
	 */
	@PUT(value = "broker-center-api/v1/broker/dimissionBroker")
	Observable<Response<KKHttpResult>> dismissCompany(@Body RequestBody params);
	
	/**
	 * 门店管理导入用户
	 */
	@POST(value = "broker-center-api/v1/broker/importBrokers")
	Observable<Response<KKHttpResult<List<ImportBroker>>>> importBrokers(@Body List<ImportBroker> params);
	
	/**
	 * 门店管理角色编辑
	 */
	@PUT(value = "broker-center-api/v1/broker/setBrokerRole")
	Observable<Response<KKHttpResult<Boolean>>> setBrokerRole(@Query(value = "brokerId") long brokerId,@Query(value = "role") int role);
	
	/**
	 * 门店管理角色经纪人身份切换
	 */
	@PUT(value = "broker-center-api/v1/broker/setBrokerIdentity")
	Observable<Response<KKHttpResult<Boolean>>> setBrokerIdentity(@Query(value = "brokerId") long brokerId,@Query(value = "identity") int identity);

	/**
	 * 门店管理解绑经纪人
	 */
	@POST(value = "broker-center-api/v1/broker/unBindBrokerCompany")
	Observable<Response<KKHttpResult<Boolean>>> unBindBrokerCompany(@Query(value = "brokerId") long brokerId);

	/**
	 * 确认是否同意用户协议
	 */
	@POST(value = "broker-center-api/v1/broker/userAgreement")
	Observable<Response<KKHttpResult<Boolean>>> userAgreement(@Query(value = "agreementType") int agreementType);

	/**
	 * 修改名片店铺名称
	 */
	@PUT(value = "broker-center-api/v1/broker/updateCardShopName")
	Observable<Response<KKHttpResult<Boolean>>> updateCardShopName(@Query(value = "cardShopName") String cardShopName);

	/**
	 * Each map entry becomes one query parameter, and Retrofit rejects a null key or value with an
	 * IllegalArgumentException. This map takes String values, while getCityList takes Object
	 * values written through toString. The result is a single CityItem rather than a list.
	 */
	@GET(value = "broker-center-api/v1/city/getLocationCity")
	Observable<Response<KKHttpResult<CityItem>>> getLocationCity(@QueryMap Map<String,String> params);

	/**
	 * Same path as modifyCompanyName, a PUT whose {outletCode} a caller must substitute. For
	 * example, code AB12 gives .../exchangeBrokerOutletCode/AB12.
	 */
	String MODIFY_COMPANY_NAME = "broker-center-api/v1/broker/exchangeBrokerOutletCode/{outletCode}";
	/**
	 * Same path as getBroker, a parameterless GET returning BrokerDetailBean.
	 */
	String GET_BROKER = "broker-center-api/v1/broker/getBrokerDetail";
	/**
	 * Same path as bindCompany, which PUTs a caller-built body.
	 */
	String BIND_COMPANY = "broker-center-api/v1/broker/bindBrokerCompany";
	/**
	 * Same path as updateBroker, also a PUT with a caller-built body.
	 */
	String UPDATE_BROKER = "broker-center-api/v1/broker/updateBrokerInfo";
	/**
	 * Same path as getPreferenceDetail. Its cityId and type query parameters are not in the string
	 * and must be appended separately.
	 */
	String GET_PREFERENCE_DETAIL = "broker-center-api/v1/preference/preferenceDetailV2";
	/**
	 * Ends with a slash, so whatever a caller appends becomes the next path segment. It differs
	 * from UPLOAD_FILE only by the pvt segment.
	 */
	String UPLOAD_PRIVATE_FILE = "broker-center-api/v1/file/uploadFile/pvt/";
	/**
	 * Same prefix as UPLOAD_PRIVATE_FILE without the pvt segment. Appending x gives
	 * .../file/uploadFile/x.
	 */
	String UPLOAD_FILE = "broker-center-api/v1/file/uploadFile/";
	/**
	 * A separate uploadMultiFile prefix under the same file path, also ending with a slash for an
	 * appended segment.
	 */
	String UPLOAD_MUTI_FILE= "broker-center-api/v1/file/uploadMultiFile/";
	/**
	 * Same path as modifyPreferenceCity, which POSTs a caller-built body and returns a Boolean.
	 */
	String MODIFY_PREFERENCE_CITY = "broker-center-api/v1/preference/modifyPreferenceCity";
	/**
	 * Same path as modifyPreferenceRegion. It differs from the city variant only in the last
	 * segment.
	 */
	String MODIFY_PREFERENCE_REGION = "broker-center-api/v1/preference/modifyPreferenceRegion";
	/**
	 * Same path as modifyPreferenceBusiness, again a POST with a Boolean result.
	 */
	String MODIFY_PREFERENCE_BUSINESS = "broker-center-api/v1/preference/modifyPreferenceBusiness";
	/**
	 * Same path as getHomeMine, which lives under module rather than broker.
	 */
	String GET_HOME_MINE = "broker-center-api/v1/module/getModuleList";
	/**
	 * Same path as getLocationCity, which passes its parameters as a query map, so they are not in
	 * this string.
	 */
	String GET_LOCATION_CITY = "broker-center-api/v1/city/getLocationCity";
	/**
	 * Same path as changePreferenceDetail, a POST. The read side, GET_PREFERENCE_DETAIL, is a GET
	 * on preferenceDetailV2.
	 */
	String CHANGE_PREFERENCE_DETAIL = "broker-center-api/v1/preference/changePreferenceDetailV2";
	/**
	 * Same path as getUnConfirmAchievement. Paging goes in pageIndex and pageSize query
	 * parameters.
	 */
	String GET_UNCONFIRM_ACHIEVEMENT = "broker-center-api/v1/broker/getUnConfirmedAchievement";
	/**
	 * Same path as getFinishedConfirmAchievement, paged the same way as the unconfirmed list.
	 */
	String GET_FINISHED_ACHIEVEMENT = "broker-center-api/v1/broker/getFinishedAchievement";
	/**
	 * Same path as getMyAchievementRank. It sits under module, unlike the two achievement lists
	 * under broker.
	 */
	String GET_RANK_ACHIEVEMENT = "broker-center-api/v1/module/getMyAchievementRank";

	/**
	 * Same path as dismissCompany, which PUTs a caller-built body.
	 */
	String DISMISS_COMPANY = "broker-center-api/v1/broker/dimissionBroker";
}
