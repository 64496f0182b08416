/*
 * Singleton facade over the SecondApi service. Each public method forwards its arguments to the
 * matching SecondApi call, passes the resulting Observable to wrapObservable from
 * BaseBrokerApiManager, and returns what that gives back as a raw Observable. The three
 * house-writing calls first wrap a JSON string in a RequestBody, and every other call passes its
 * arguments through as they come. Callers reach the manager only through getInstance, which builds
 * the single instance and its SecondApi proxy on first use.
 */
package com.kakao.second.http;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class SecondApiManager extends BaseBrokerApiManager {


    /**
     * The first call constructs the instance; every later call returns that same object along with
     * its proxy.
     */
    public static SecondApiManager getInstance() {
        if (instance == null) instance = new SecondApiManager();
        return instance;
    }

    private SecondApi secondApi;

    private static SecondApiManager instance;

    private SecondApiManager(){
        super();
        // The proxy is built here only. The constructor is private, so getInstance is the only
        // way to get one.
        secondApi = create(SecondApi.class);
    }


    public Observable getMatchCustomersBySell(long houseId,int pageIndex,int pageSize) {

        return wrapObservable(secondApi.getMatchCustomersBySell(houseId,pageIndex,pageSize));
    }


    public Observable getCooperationRequestList(int pageIndex, int pageSize) {

        return wrapObservable(secondApi.getCooperationRequestList(pageIndex, pageSize));
    }


    public Observable getSeeScanList() {
        return wrapObservable(secondApi.getSeeScanList());
    }

    /**
     * The purchase-demand house match, not the fuzzy project search below.
     */
    public Observable getMatchHousesByPurchase(long demandId,String name, int pageIndex, int pageSize) {
        return wrapObservable(secondApi.getMatchHousesByPurchase(demandId,name, pageIndex, pageSize));
    }


    public Observable getMatchHousesByWant(long demandId, int pageIndex, int pageSize) {
        return wrapObservable(secondApi.getMatchHousesByWant(demandId,pageIndex,pageSize));
    }

    /**
     * The map becomes the body of the POST and is encoded by the converter on the Retrofit
     * instance, so its keys are the field names that are sent.
     */
    public Observable launchCooperation(Map<String, Object> params) {
        return wrapObservable(secondApi.launchCooperation(params));
    }

    public Observable getMatchCustomersByRent(long houseId, int pageIndex, int pageSize) {

        return wrapObservable(secondApi.getMatchCustomersByRent(houseId,pageIndex,pageSize));
    }


    public Observable getCooperationDetail(long cooperationId) {

        return wrapObservable(secondApi.getCooperationDetail(cooperationId));
    }


    public Observable getOrderDetail(long orderNo) {
        return wrapObservable(secondApi.getOrderDetail(orderNo));
    }

    public Observable getCooperationOperationLogs(long cooperationId) {
        return wrapObservable(secondApi.getCooperationOperationLogs(cooperationId));
    }

    public Observable operateCooperation(Map<String, Object> params) {
        return wrapObservable(secondApi.operateCooperation(params));
    }

    public Observable addComplain(Map<String, Object> params) {
        return wrapObservable(secondApi.addComplain(params));
    }

    public Observable addJudge(Map<String, Object> params) {
        return wrapObservable(secondApi.addJudge(params));
    }

    public Observable getSellHouseDetail(long houseId) {

        return wrapObservable(secondApi.getSellHouseDetail(houseId));
    }


    public Observable getBuildingSelectList(int cityId, int filterType) {
        return wrapObservable(secondApi.getBuildingSelectList(cityId, filterType));
    }

    public Observable getSellHouseList(Map<String, Object> params) {
        return wrapObservable(secondApi.getSellHouseList(params));
    }

    public Observable getRentHouseList(Map<String,Object> params) {
        return wrapObservable(secondApi.getRentHouseList(params));
    }

    /**
     * Sends a PUT with no body; the id in the path alone selects the house whose time is updated.
     */
    public Observable updateHouseTime(long houseId) {
        return wrapObservable(secondApi.updateHouseTime(houseId));
    }

    /**
     * requestJson must already be a complete JSON document, because Retrofit sends a RequestBody
     * argument as it is, without passing it through a converter.
     */
    public Observable updateSellHouse(String requestJson) {

        // OkHttp encodes the string in the charset named in the media type, UTF-8 here, and sends
        // application/json as the Content-Type.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), requestJson);


        return wrapObservable(secondApi.updateSellHouse(requestBody));
    }

    public Observable updateRentHouse(String requestJson) {

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), requestJson);

        return wrapObservable(secondApi.updateRentHouse(requestBody));
    }

    public Observable getRentHouseDetail(long houseId) {

        return wrapObservable(secondApi.getRentHouseDetail(houseId));
    }

    /**
     * Takes the same JSON-string route as updateSellHouse but POSTs to create a listing; the
     * endpoint declares a Long payload in its envelope.
     */
    public Observable addSecondHouse(String requestJson) {

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), requestJson);

        return wrapObservable(secondApi.addSecondHouse(requestBody));
    }

    /**
     * Issues the DELETE endpoint with houseId placed in the URL path.
     */
    public Observable deleteHouse(long houseId) {
        return wrapObservable(secondApi.deleteHouse(houseId));
    }

    /**
     * The fuzzy project search, paged by pageIndex/pageSize.
     */
    public Observable searchProjects(String cityId,String keyWords, int pageIndex, int pageSize) {
        // cityId goes out as a String query value here, whereas getBuildingSelectList sends its
        // city as an int.
        return wrapObservable(secondApi.searchProjects(cityId,keyWords,pageIndex,pageSize));
    }

	public Observable getJudgeTags() {

		return wrapObservable(secondApi.getJudgeTags());
	}

	public Observable getJudgeResult(long cooperationId) {

		return wrapObservable(secondApi.getJudgeResult(cooperationId));
	}

    public Observable getNetworkHouseList(Map<String, Object> params) {
        return wrapObservable(secondApi.getNetworkHouseList(params));
    }

    /**
     * Unlike searchProjects, every query parameter comes from the map, so any paging keys must be
     * put into it by the caller.
     */
    public Observable searchAllSourceProjects(Map<String, Object> params) {
        return wrapObservable(secondApi.searchAllSourceProjects(params));
    }

    /**
     * The detail lookup is keyed by query parameters taken from the map, not by a path id as in
     * getSellHouseDetail.
     */
    public Observable getNetworkHouseDetail(Map<String,Object> map) {
        return wrapObservable(secondApi.getNetworkHouseDetail(map));
    }

    public Observable getNetworkBuildingSelectList(int cityId, int filterType) {
        return wrapObservable(secondApi.getNetworkBuildingSelectList(cityId, filterType));
    }

    /**
     * Forwards to the network-house match, whose results use SecondNetworkMatchResult rather than
     * SecondMatchResult.
     */
    public Observable getMatchNetworkHouses(long demandId, int pageIndex, int pageSize) {
        return wrapObservable(secondApi.getMatchNetworkHouses(demandId, pageIndex, pageSize));
    }
}
