/*
 * Declares Retrofit endpoints for broker orders, guide and service-flow data, broker working
 * status, customer phone-ask status, sending houses or customers, and vouchers. Each method
 * returns an RxJava 1 Observable of a Retrofit Response holding a KKHttpResult. The request runs
 * on subscription, a non-2xx reply arrives as a Response rather than as an error, and the decoded
 * payload sits inside KKHttpResult. Paths have no leading slash, so they resolve relative to the
 * base URL. Two prefixes are used: nkber-broker/api/v1 with typed body beans, and apibroker/v4
 * with maps or beans.
 */
package com.kakao.topbroker.http.apimanage;

import com.kakao.topbroker.bean.post.AppCouponQRCodeDealRequest;
import com.kakao.topbroker.bean.post.PhoneUpdateStatusBean;
import com.kakao.topbroker.bean.version6.CancelOrderParam;
import com.kakao.topbroker.bean.version6.ChangeBrokerWorkingStatusParam;
import com.kakao.topbroker.bean.version6.GuideHouseInfoBean;
import com.kakao.topbroker.bean.version6.KberOrderItem;
import com.kakao.topbroker.bean.version6.KberServiceFlowResponse;
import com.kakao.topbroker.bean.version6.OrderStatusResponse;
import com.kakao.topbroker.bean.version6.SendHosueParam;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.vo.AddCouponParam;
import com.kakao.topbroker.vo.CountCouponParam;
import com.kakao.topbroker.vo.CouponAmountBean;
import com.kakao.topbroker.vo.CouponInfoBean;
import com.kakao.topbroker.vo.CouponList;
import com.kakao.topbroker.vo.SaveBuyGuideInfo;
import com.dorvono.dorvono.component.http.KKHttpResult;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface KberApi {

    /**
     * All three paging values are primitives, so each is always sent, e.g.
     * pageIndex=1&pageSize=20&count=0.
     */
    @GET(value = "nkber-broker/api/v1/order/listOrders")
    Observable<Response<KKHttpResult<WrapList<KberOrderItem>>>> getKberOrderList(
            @Query(value = "pageIndex") int pageIndex,
            @Query(value = "pageSize") int pageSize,
            @Query(value = "count") int count);

    @POST(value = "nkber-broker/api/v1/order/cancelOrder")
    Observable<Response<KKHttpResult<Boolean>>>cancelOrder(@Body CancelOrderParam param);

    /**
     * The id is put into the path, e.g. 42 gives takeOrder/42, and the POST carries no body.
     */
    @POST(value = "nkber-broker/api/v1/order/takeOrder/{orderId}")
    Observable<Response<KKHttpResult<Boolean>>>takeOrder(@Path(value = "orderId") long orderId);

    /**
     * orderId is a boxed Long, and Retrofit leaves out a query parameter whose value is null;
     * customerId is a primitive and is always sent.
     */
    @GET(value = "nkber-broker/api/v1/order/getOrderInfo")
    Observable<Response<KKHttpResult<OrderStatusResponse>>>getOrderStatus(
            @Query(value = "orderId") Long orderId,
            @Query(value = "customerId") long customerId);

    @POST(value = "nkber-broker/api/v1/guide/saveGuideInfo")
    Observable<Response<KKHttpResult<Boolean>>>saveGuideInfo(@Body SaveBuyGuideInfo buyGuideInfo);

    /**
     * Both ids go in the query, and the same pair also keys the service-flow request below.
     */
    @GET(value = "nkber-broker/api/v1/guide/guideHouseByCustomerIdAndPrefId")
    Observable<Response<KKHttpResult<WrapList<GuideHouseInfoBean>>>>guideHouseByCustomerIdAndPrefId(
            @Query(value = "customerId") long customerId,
            @Query(value = "prefId") long prefId);

    @GET(value = "nkber-broker/api/v1/serviceFlow/serviceFlowByCustomerIdAndPrefId")
    Observable<Response<KKHttpResult<KberServiceFlowResponse>>>getServiceFlowData(
            @Query(value = "customerId") long customerId,
            @Query(value = "prefId") long prefId);

    @POST(value = "nkber-broker/api/v1/house/sendHouse")
    Observable<Response<KKHttpResult<Boolean>>>sendHouse(@Body SendHosueParam param);

    /**
     * Takes no parameters, and the status comes back as an Integer in the result.
     */
    @GET(value = "nkber-broker/api/v1/broker/getBrokerWorkingStatus")
    Observable<Response<KKHttpResult<Integer>>>getBrokerWorkingStatus();

    @POST(value = "nkber-broker/api/v1/broker/changeBrokerWorkingStatus")
    Observable<Response<KKHttpResult<Boolean>>>changeBrokerWorkingStatus(@Body ChangeBrokerWorkingStatusParam param);

    @GET(value = "nkber-broker/api/v1/customer/getAskCustomerPhoneStatus")
    Observable<Response<KKHttpResult<Integer>>>getAskCustomerPhoneStatus(
            @Query(value = "customerId") long customerId);

    @POST(value = "nkber-broker/api/v1/customer/updAskCustomerPhoneStatus")
    Observable<Response<KKHttpResult<Boolean>>>updateAskPhoneStatus(@Body PhoneUpdateStatusBean bean);

    /**
     * Map keys and values are serialized as the caller gives them, with no checking here.
     */
    @POST(value = "apibroker/v4/demand/sentHouse")
    Observable<Response<KKHttpResult<Object>>>sentHouse(@Body Map<String, Object> params);

    @POST(value = "apibroker/v4/demand/sentCustomer")
    Observable<Response<KKHttpResult<Object>>>sentCustomer(@Body Map<String, Object> params);

    @GET(value = "apibroker/v4/vouchers/{voucherId}")
    Observable<Response<KKHttpResult<CouponInfoBean>>>getCouponDetail(
            @Path(value = "voucherId") int voucherId);

    /**
     * Each map entry becomes a query parameter, and Retrofit rejects null keys or values in a
     * query map.
     */
    @GET(value = "apibroker/v4/vouchers")
    Observable<Response<KKHttpResult<CouponList>>>getCouponList(
            @QueryMap HashMap<String, Object> params);

    @POST(value = "apibroker/v4/vouchers")
    Observable<Response<KKHttpResult<Integer>>> addCoupon(@Body AddCouponParam param);

    @POST(value = "apibroker/v4/appcoupon/dealCouponQRCode")
    Observable<Response<KKHttpResult<Boolean>>>dealCouponQRCode(@Body AppCouponQRCodeDealRequest param);

    /**
     * POSTs to vouchers/count, which does not collide with the GET on vouchers/{voucherId} because
     * the HTTP method differs.
     */
    @POST(value = "apibroker/v4/vouchers/count")
    Observable<Response<KKHttpResult<CouponAmountBean>>>countCouponAmount(@Body CountCouponParam param);

}
