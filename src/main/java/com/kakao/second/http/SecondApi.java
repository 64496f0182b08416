/*
 * Declares the second-hand house HTTP endpoints as a Retrofit service interface. They cover house
 * listing, detail, creation, editing, refresh and removal, matching houses against customer
 * demands, and the cooperation workflow with its logs, complaints and ratings. Retrofit turns each
 * method into a request: @Path values fill the URL template, @Query arguments and each @QueryMap
 * entry become query parameters, and @Body becomes the request body. Every method returns an
 * RxJava Observable of Response<KKHttpResult<...>>, so the call runs only when the Observable is
 * subscribed.
 */
package com.kakao.second.http;

import com.kakao.second.bean.AllSourceHouseBean;
import com.kakao.second.bean.CooperationListResult;
import com.kakao.second.bean.HouseSelectBean;
import com.kakao.second.bean.JudgeResult;
import com.kakao.second.bean.JudgeTag;
import com.kakao.second.bean.NetworkHouseDetailDTO;
import com.kakao.second.bean.NetworkHouseListBean;
import com.kakao.second.bean.SecondHouseDetail;
import com.kakao.second.bean.SecondHouseListVO;
import com.kakao.second.bean.SecondMatchResult;
import com.kakao.second.bean.SecondNetworkMatchResult;
import com.kakao.second.bean.ShCooperationOperationLogListVO;
import com.kakao.second.bean.ShCooperationProcessDetailVO;
import com.kakao.second.bean.ShCooperationSeeScan;
import com.kakao.second.bean.VillageBean;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.dorvono.dorvono.component.http.KKHttpResult;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * No path begins with a slash, so every path is resolved relative to the base URL of the Retrofit
 * instance that creates this interface. Because each result is wrapped in Response, a non-2xx
 * reply reaches the subscriber with its status code instead of failing the stream, while transport
 * failures still arrive as errors. Bodies take two forms: a prebuilt RequestBody, sent unchanged,
 * for adding and editing houses, and a Map<String,Object>, encoded by the Retrofit converter, for
 * the cooperation, complaint and judge calls. Those four map-based calls declare a raw
 * KKHttpResult, so their payload type is left unchecked.
 */
public interface SecondApi {

	//查询二手房源筛选
	@GET("broker-service-api/v1/secondhouse/buildingSelectList")
	Observable<Response<KKHttpResult<List<HouseSelectBean>>>> getBuildingSelectList(@Query("selectCityId")int cityId, @Query("type")int filterType);

	//查询二手房源出售列表
	@GET("broker-service-api/v1/secondhouse/getSellSecondHouseList")
	Observable<Response<KKHttpResult<BaseNetListBean<SecondHouseListVO>>>> getSellHouseList(@QueryMap Map<String,Object> params);

	//查询二手房源出租列表
	@GET("broker-service-api/v1/secondhouse/getRentSecondHouseList")
	Observable<Response<KKHttpResult<BaseNetListBean<SecondHouseListVO>>>> getRentHouseList(@QueryMap Map<String,Object> params);

	//下架房源逻辑删除
	@DELETE("broker-service-api/v1/secondhouse/house/{houseId}")
	Observable<Response<KKHttpResult<String>>> deleteHouse(@Path("houseId")long houseId);

	//刷新房源
	@PUT("broker-service-api/v1/secondhouse/updateTime/{houseId}")
	Observable<Response<KKHttpResult<String>>> updateHouseTime(@Path("houseId")long houseId);

	//查询出售房源详情
	@GET("broker-service-api/v1/secondhouse/house/sell/{houseId}")
	Observable<Response<KKHttpResult<SecondHouseDetail>>> getSellHouseDetail(@Path("houseId")long houseId);

	//查询出租房源详情
	@GET("broker-service-api/v1/secondhouse/house/rent/{houseId}")
	Observable<Response<KKHttpResult<SecondHouseDetail>>> getRentHouseDetail(@Path("houseId")long houseId);

	//二手房源招商
	@POST("broker-service-api/v1/secondhouse/house")
	Observable<Response<KKHttpResult<Long>>> addSecondHouse(@Body RequestBody json);

	//编辑出售房源
	@PUT("broker-service-api/v1/secondhouse/house/sell")
	Observable<Response<KKHttpResult<String>>> updateSellHouse(@Body RequestBody json);

	//编辑出租房源
	@PUT("broker-service-api/v1/secondhouse/house/rent")
	Observable<Response<KKHttpResult<String>>> updateRentHouse(@Body RequestBody json);

	//模糊匹配项目
	@GET("broker-service-api/v1/secondhouse/project/fuzzy")
	Observable<Response<KKHttpResult<BaseNetListBean<VillageBean>>>> searchProjects(@Query("cityId")String cityId, @Query("keyWords")String name,@Query("pageIndex")int pageIndex,@Query("pageSize")int pageSize);

	//求购匹配(出售)
	@GET("broker-service-api/v1/demand/getMatchCustomerListBySellId/{houseId}")
	Observable<Response<KKHttpResult<List<SecondMatchResult>>>> getMatchCustomersBySell(@Path("houseId")long houseId,@Query("pageIndex")int pageIndex,@Query("pageSize")int pageSize);

	//出租匹配
	@GET("broker-service-api/v1/demand/getMatchCustomerListByRentId/{houseId}")
	Observable<Response<KKHttpResult<List<SecondMatchResult>>>> getMatchCustomersByRent(@Path("houseId")long houseId,@Query("pageIndex")int pageIndex,@Query("pageSize")int pageSize);

	//求购匹配(房源)
	@GET("broker-service-api/v1/demand/getMatchSecondHouseListByPurchaseId/{demandId}")
	Observable<Response<KKHttpResult<List<SecondMatchResult>>>> getMatchHousesByPurchase(@Path("demandId")long demandId,@Query("name")String name,@Query("pageIndex")int pageIndex,@Query("pageSize")int pageSize);

	//求租匹配
	@GET("broker-service-api/v1/demand/getMatchSecondHouseListByWantId/{demandId}")
	Observable<Response<KKHttpResult<List<SecondMatchResult>>>> getMatchHousesByWant(@Path("demandId")long demandId,@Query("pageIndex")int pageIndex,@Query("pageSize")int pageSize);

	//发起合作
	@POST("broker-service-api/v1/ssh/coop/process/launch")
	Observable<Response<KKHttpResult>> launchCooperation(@Body Map<String,Object> map);

	//查询当前用户已申请的合作列表
	@GET("broker-service-api/v1/ssh/coop/process/request/list")
	Observable<Response<KKHttpResult<CooperationListResult>>> getCooperationRequestList(@Query("pageIndex")int pageIndex,@Query("pageSize")int pageSize);

	//查询全国记带看房客列表
	@GET("broker-service-api/v1/ssh/coop/process/see/scan/list")
	Observable<Response<KKHttpResult<BaseNetListBean<ShCooperationSeeScan>>>> getSeeScanList();

	//查询合作详情
	@GET("broker-service-api/v1/ssh/coop/process/detail")
	Observable<Response<KKHttpResult<ShCooperationProcessDetailVO>>> getCooperationDetail(@Query("cooperationId")long cooperationId);

	//合作操作
	@POST("broker-service-api/v1/ssh/coop/process/operation")
	Observable<Response<KKHttpResult>> operateCooperation(@Body Map<String,Object> map);

	//查询合作操作记录列表
	@GET("broker-service-api/v1/ssh/coop/process/operation/log/list")
	Observable<Response<KKHttpResult<ShCooperationOperationLogListVO>>> getCooperationOperationLogs(@Query("cooperationId")long cooperationId);

	//添加投诉
	@POST("broker-service-api/v1/ssh/coop/complain/add")
	Observable<Response<KKHttpResult>> addComplain(@Body Map<String,Object> map);

	//查询评价标签
	@GET("broker-service-api/v1/ssh/coop/judge/tagList")
	Observable<Response<KKHttpResult<JudgeTag>>> getJudgeTags();

	//添加评价
	@POST("broker-service-api/v1/ssh/coop/judge/add")
	Observable<Response<KKHttpResult>> addJudge(@Body Map<String,Object> map);

	//根据订单编号(合作ID)在订单页查询合作信息
	@GET("broker-service-api/v1/ssh/coop/process/orderdetail")
	Observable<Response<KKHttpResult<ShCooperationProcessDetailVO>>> getOrderDetail(@Query("orderNo")long orderNo);

	//根据订单编号(合作ID)查询评价结果
	@GET("broker-service-api/v1/ssh/coop/judge/{cooperationId}")
	Observable<Response<KKHttpResult<JudgeResult>>> getJudgeResult(@Path("cooperationId")long cooperationId);

	//查询网络招商
	@GET("broker-service-api/v1/secondhouse/networkSecondHouseList")
	Observable<Response<KKHttpResult<BaseNetListBean<NetworkHouseListBean>>>> getNetworkHouseList(@QueryMap Map<String,Object> params);

	//模糊匹配所有源项目
	@GET("broker-service-api/v1/secondhouse/project/search/v2")
	Observable<Response<KKHttpResult<AllSourceHouseBean>>> searchAllSourceProjects(@QueryMap Map<String, Object> map);

	//获取网络招商详情
	@GET("broker-service-api/v1/secondhouse/network/house/detail")
	Observable<Response<KKHttpResult<NetworkHouseDetailDTO>>> getNetworkHouseDetail(@QueryMap Map<String, Object> params);

	//查询网络招商筛选
	@GET("broker-service-api/v1/secondhouse/networkBuildingSelectList")
	Observable<Response<KKHttpResult<List<HouseSelectBean>>>> getNetworkBuildingSelectList(@Query("selectCityId")int cityId, @Query("type")int filterType);

	/**
	 * Matches network-listed houses for a demand. demandId fills the path segment and pageIndex
	 * and pageSize go out as query parameters, so demandId 42, page 1 and size 20 request
	 * .../getMatchNetWorkHouseListByDemandId/42?pageIndex=1&pageSize=20. Results decode into
	 * SecondNetworkMatchResult, not the SecondMatchResult used by the other match endpoints.
	 */
	@GET("broker-service-api/v1/demand/getMatchNetWorkHouseListByDemandId/{demandId}")
	Observable<Response<KKHttpResult<List<SecondNetworkMatchResult>>>> getMatchNetworkHouses(@Path("demandId")long demandId,@Query("pageIndex")int pageIndex,@Query("pageSize")int pageSize);

}
