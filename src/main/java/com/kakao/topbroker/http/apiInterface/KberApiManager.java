/*
 * Wraps the KberApi proxy for the customer, house and coupon endpoints. A lazily created single
 * instance hands each call's result to wrapObservable.
 */
package com.kakao.topbroker.http.apiInterface;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.http.apimanage.KberApi;
import com.kakao.topbroker.vo.AddCouponParam;
import com.kakao.topbroker.vo.CountCouponParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class KberApiManager extends BaseBrokerApiManager {

    private static KberApiManager instance = null;

    private KberApiManager() {
    }

    public static KberApiManager getInstance() {
        // Creates the instance on the first call and returns the same object afterwards.
        if (instance == null) {
            instance = new KberApiManager();
        }
        return instance;
    }


    /**
     * Although it is declared after getInstance, this initializer runs whenever the constructor
     * runs.
     */
    private KberApi kberApi = create(KberApi.class);


    public Observable sentCustomer(Map<String, Object> params) {
        return wrapObservable(kberApi.sentCustomer(params));
    }

    public Observable sentHouse(Map<String, Object> params) {
        // Only sentHouse passes an extra result code, 2005, to the wrapObservable overload.
        ArrayList<Integer> errorCodes = new ArrayList<>();
        errorCodes.add(2005);
        return wrapObservable(kberApi.sentHouse(params), errorCodes);
    }
    public Observable getCouponList(HashMap<String,Object> params){
        return wrapObservable(kberApi.getCouponList(params));
    }

    /**
     * 统计可用抵用券
     */
    public Observable countCoupon(CountCouponParam countCouponParam){
        // The parameter object goes to the proxy directly, with no JSON body built here.
        return wrapObservable(kberApi.countCouponAmount(countCouponParam));
    }

    /**
     * 添加抵用券
     * @param addCouponParam 参数
     */
    public Observable addCoupon(AddCouponParam addCouponParam){
        return wrapObservable(kberApi.addCoupon(addCouponParam));
    }

    /**
     * 获取抵用券详情
     */
    public Observable getCouponDetail(int couponId) {
        return wrapObservable(kberApi.getCouponDetail(couponId));
    }
}
