/*
 * Exposes the broker app's HTTP calls through one lazily created shared instance. Each method
 * turns its arguments into what the BrokerServiceApi object testApi expects, and returns that call
 * passed through the inherited wrapObservable. Arguments go in one of three ways: passed straight
 * through, wrapped as a UTF-8 JSON request body, or built into multipart file parts. Several
 * methods also build a full URL from the current gateway address and a fixed path. Two calls,
 * recommending buildings and adding a customer with a recommendation, first check the broker's
 * user agreement held by AbUserCenter. They may open the protocol screen and return an empty
 * observable instead of the request.
 */
package com.kakao.topbroker.http.apiInterface;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.activity.ActivityProtocol;
import com.kakao.topbroker.bean.get.EstateConsultBean;
import com.kakao.topbroker.bean.post.CollectionBuilding;
import com.kakao.topbroker.bean.post.PostRedPacket;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.support.helper.KJActivityManager;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Holds no mutable state. Each method builds its request on every call from its arguments and, for
 * some, the gateway address read at that moment.
 */
public class TestApi extends BaseBrokerApiManager {


    public final static int CODE_USER_EXIT = 2005;
    public final static int CODE_PHONE_INVALID = 3004;

    /**
     * Returns the instance held by HelperHolder. The JVM initializes that nested class, and so
     * builds the TestApi, only on the first call here and not again.
     */
    public static TestApi getInstance() {
        return HelperHolder.helper;
    }

    private static class HelperHolder {
        public final static TestApi helper = new TestApi();
    }

    /**
     * Built once, when the singleton is constructed, through the inherited create; every method
     * below sends its request through this one service object.
     */
    private BrokerServiceApi testApi = create(BrokerServiceApi.class);


    public Observable addFollowRemind(String body) {
        // OkHttp encodes the string with the charset named in the media type, here UTF-8, and
        // sends it unchanged, so the caller must pass finished JSON text. The same holds for every
        // method here that builds an application/json body from a string.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        return wrapObservable(testApi.addFollowRemind(requestBody));
    }

    public Observable addCustomer(String json) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return wrapObservable(testApi.addCustomer(requestBody));
    }

    public Observable updataCustomer(String json) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return wrapObservable(testApi.updataCustomer(requestBody));
    }

    public Observable updataCustomerPhone(int customerId, int phoneId,String phone) {
        // The map is serialized so the body carries phone and phoneId, with phoneId turned into a
        // string: phone "555" and phoneId 7 give {"phone":"555","phoneId":"7"}, with key order
        // left to the HashMap. customerId travels as its own service argument, not in the body.
        Map<String,String> bodyMap = new HashMap<>();
        bodyMap.put("phone",phone);
        bodyMap.put("phoneId",String.valueOf(phoneId));
        String json = AbJsonParseUtils.toJson(bodyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return wrapObservable(testApi.updataCustomerPhone(customerId,requestBody));
    }


    public Observable addFollowAttach(String json) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return wrapObservable(testApi.addFollowAttach(requestBody));
    }

    public Observable getFollowList(int customerId, int pageIndex, int pageSize) {
        return wrapObservable(testApi.getFollowList(customerId, pageIndex, pageSize));
    }

    public Observable deleteFollow(int followId) {
        return wrapObservable(testApi.deleteFollow(followId));
    }

    public Observable getFollowBuildings(int customerId) {
        return wrapObservable(testApi.getFollowBuildings(customerId));
    }

    public Observable getSentHouseList(int customerId) {
        return wrapObservable(testApi.getSentHouseList(customerId));
    }

    public Observable upload(String brokerId, File file) {
        // The full URL is built from the gateway address at call time, a fixed path and the broker
        // id; brokerId "42" ends in .../uploadFile/42. No slash is added before the fixed path, so
        // the result depends on how the gateway URL ends.
        String path =AppProfile.getHostAddress().getGatewayUrl()+ "broker-center-api/v1/file/uploadFile/" + brokerId;
        RequestBody requestFile =
                RequestBody.create(null, file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        return wrapObservable(testApi.upload(path, body));
    }

    public Observable uploadPrivate(String brokerId, File file) {
        // Matches upload except for the extra pvt/ segment and the service method; brokerId "42"
        // ends in .../uploadFile/pvt/42.
        String path =AppProfile.getHostAddress().getGatewayUrl()+ "broker-center-api/v1/file/uploadFile/pvt/" + brokerId;
        RequestBody requestFile =
                RequestBody.create(null, file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        return wrapObservable(testApi.uploadPrivate(path, body));
    }

    public Observable uploadFiles(String brokerId, List<File> files) {
        String path = AppProfile.getHostAddress().getGatewayUrl() + "broker-center-api/v1/file/uploadMultiFile/" + brokerId;
        // Parts keep the order of files and all use the field name "files"; an empty list still
        // sends the request, with no parts.
        List<MultipartBody.Part> parts = new LinkedList<>();
        for (File file : files) {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("files", file.getName(), requestFile);
            parts.add(body);
        }
        // All files go in one request to the multi-file endpoint for this brokerId.
        return wrapObservable(testApi.uploadFiles(path, parts));
    }

    public Observable getCustomerList(int id, int pageIndex, int pageSize, int requesttype) {
        // Forwards to the service's getCustomerApplyList, not a method named getCustomerList, with
        // the four arguments in the same order.
        return wrapObservable(testApi.getCustomerApplyList(id, pageIndex, pageSize, requesttype));
    }


    public Observable getCustomerDetail(int customerId, int requestType) {
        return wrapObservable(testApi.getCustomerDetail(customerId, requestType));
    }

    public Observable getCustomerInfo(int customerId) {
        return wrapObservable(testApi.getCustomerInfo(customerId));
    }

    public Observable getSortTypes() {
        return wrapObservable(testApi.getSortTypes());
    }


    public Observable getCustomerAliPhone(int id) {
        return wrapObservable(testApi.getCustomerAliPhone(id));
    }


    public Observable delCustomer(int id) {
        return wrapObservable(testApi.delCustomer(id));
    }

    public Observable getClientInfos() {
        return wrapObservable(testApi.getClientInfos());
    }


    public Observable getCustomerSearch(int pageIndex, int pageSize, String keyWord) {
        return wrapObservable(testApi.getCustomerSearch(pageIndex, pageSize, keyWord));
    }

    public Observable getNearbyBuildings(int userId, int type, int id) {
        return wrapObservable(testApi.getNearbyBuildings(userId, type, id));
    }

    /**
     * When broker details are present and their userAgreement is 0, the protocol screen is opened
     * on the top activity and Observable.empty() is returned instead of the request observable. With
     * no broker details, or any other agreement value, the request observable is returned.
     */
    public Observable postRecommendBuildings2Customer(String json) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The wrapped request is built before the agreement check, but it is handed back only when
        // the check lets it through.
        Observable observableA = wrapObservable(testApi.postRecommendBuildings2Customer(requestBody));
        if (AbUserCenter.getBrokerDetail() != null) {
            int userAgreement = AbUserCenter.getBrokerDetail().getUserAgreement();
            if (userAgreement == 0) {

                ActivityProtocol.launch(KJActivityManager.getInstance().getTopActivity(),
                        ActivityProtocol.FROM_MINE, userAgreement);
                // Observable.empty() completes without emitting, so subscribers get onCompleted
                // and never onNext or onError for this call.
                return Observable.empty();
            } else {
                return observableA;
            }
        } else {
            return observableA;
        }
    }


    public Observable getMatchCustomers(int brokerId, int buildingId, int sort) {
        return wrapObservable(testApi.getMatchCustomers(brokerId, buildingId, sort));
    }

    public Observable getMatchBuildings(int cityId,int customerId, int brokerId, int sort) {
        return wrapObservable(testApi.getMatchBuildings(cityId,customerId,brokerId,sort));
    }

    //区域间楼盘匹配
    public Observable getCrossMatchBuildings(int cityId, int customerId, int brokerId, int sort){
        return wrapObservable(testApi.getCrossMatchBuildings( cityId, customerId, brokerId, sort));

    }

    public Observable getOpenCityList(Map<String, String> params) {
        return wrapObservable(testApi.getOpenCityList(params));
    }

    public Observable getStartAdvTisement() {
        // The ad position is fixed to "splash"; callers cannot choose another.
        return wrapObservable(testApi.getStartAdvTisement("splash"));
    }

    public Observable getCountryCode() {
        return wrapObservable(testApi.getCountryCode());
    }


    public Observable getEstateDestination(int cId, int type) {
        return wrapObservable(testApi.getEstateDestination(cId, type));
    }

    public Observable getEstateDestination2() {
        return wrapObservable(testApi.getEstateDestination2());
    }

    public Observable getEstateBuildings(int pid, int pType, int rType, int pCurr) {
        return wrapObservable(testApi.getEstateBuildings(pid, pType, rType, pCurr));
    }

    public Observable getEstateProject(int productId, int isCross, int destinationId) {
        return wrapObservable(testApi.getEstateProject(productId, isCross, destinationId));
    }


    public Observable test() {
        return wrapObservable(testApi.test());
    }

    public Observable notifyList(int brokerId, int dayCount, int msgType) {
        return wrapObservable(testApi.notifyList(brokerId, dayCount, msgType));
    }

    public Observable notifyMenuList() {
        return wrapObservable(testApi.notifyMenuList());
    }

    public Observable getMessageTag(List<String> strings) {
        return wrapObservable(testApi.getMessageTag(strings));
    }

    public Observable setRead(int msgDetailId) {
        return wrapObservable(testApi.setRead(msgDetailId));
    }

    public Observable stopEntrust(long brokerId) {
        return wrapObservable(testApi.stopEntrust(brokerId));
    }

    public Observable setAllRead(int msgTag) {
        return wrapObservable(testApi.setAllRead(msgTag));
    }

    public Observable setMessageReadByMsgDetailId(long msgDetailId) {
        return wrapObservable(testApi.setMessageReadByMsgDetailId(msgDetailId));
    }

    public Observable getEstateRoute() {
        return wrapObservable(testApi.getEstateRoute());
    }

    public Observable getEstateInfo() {
        return wrapObservable(testApi.getEstateInfo());
    }

    public Observable getTravelCommissioner(int customerId) {
        return wrapObservable(testApi.getTravelCommissioner(customerId));
    }

    public Observable postEstateConsult(EstateConsultBean consultBean) {
        // The bean is turned into JSON here, unlike openRedPacket and collectionBuildings, which
        // hand their objects to the service as they are.
        String bodyJson = AbJsonParseUtils.toJson(consultBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyJson);
        return wrapObservable(testApi.postEstateConsult(requestBody));
    }

    public Observable getConsultDetail(String consultId) {
        return wrapObservable(testApi.getConsultDetail(consultId));
    }

    public Observable getReceptionApplyDetail(String consultId) {
        return wrapObservable(testApi.getReceptionApplyDetail(consultId));
    }


    public Observable getOrderList( int userId,int type, int searchCated) {
        return wrapObservable(testApi.getOrderList(userId,type,searchCated));
    }

    public Observable getOrderColor() {
        return wrapObservable(testApi.getOrderColor());
    }

    public Observable cancelScheduleRecommend(String json) {
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return wrapObservable(testApi.cancelScheduleRecommend(requestBody1));
    }

    public Observable addCustomerAndRecommendProductAggregate(String json,boolean ignoreProtocolCheck) {
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observableA = wrapObservable(testApi.addCustomerAndRecommendProductAggregate(requestBody1));

        // When ignoreProtocolCheck is true, the agreement check is skipped and the request
        // observable is returned. When it is false, this follows postRecommendBuildings2Customer:
        // broker details present with userAgreement 0 open the protocol screen and return
        // Observable.empty(); otherwise the request comes back.
        if (!ignoreProtocolCheck){
            if (AbUserCenter.getBrokerDetail() != null) {

                int userAgreement = AbUserCenter.getBrokerDetail().getUserAgreement();
                if (userAgreement == 0) {

                    // The screen opens on whatever activity is on top at call time, with FROM_MINE
                    // and the agreement value, which is 0 on this path.
                    ActivityProtocol.launch(KJActivityManager.getInstance().getTopActivity(),
                            ActivityProtocol.FROM_MINE, userAgreement);
                    return Observable.empty();
                } else {
                    return observableA;
                }
            } else {
                return observableA;
            }
        }else {
            return observableA;
        }
    }


    public Observable getBuildingTypes(int id){
        return  wrapObservable(testApi.getBuildingTypes(id));
    }

    public Observable getCustomerApplyList(int id, int pageIndex, int requesttype) {
        // Arguments are reordered for the service, which takes requesttype first, then id, then
        // pageIndex; no page size is passed.
        return wrapObservable(testApi.getCustomerMyApplyList(requesttype, id, pageIndex));
    }

    /**
     * The string is used directly as the JSON request body, so it must already be JSON text, such
     * as the caller's object holding the applyId.
     */
    public Observable canApply(String  json){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return wrapObservable(testApi.canApply(requestBody));
    }


    public Observable completePhone(String phoneJsonParams){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), phoneJsonParams);
        return wrapObservable(testApi.completePhone(requestBody));
    }

    public Observable getConsultantList(int buildingId,Long customerId){
        // When AbPreconditions.isNotNull accepts customerId, the two-argument service call is
        // used; otherwise the one-argument overload, which carries only buildingId.
        return wrapObservable(AbPreconditions.isNotNull(customerId) ? testApi.getConsultantList(buildingId, customerId) : testApi.getConsultantList(buildingId));
    }

    public Observable getOwnerConsultant(long brokerId,long userId){
        return wrapObservable(testApi.getOwnerConsultant( brokerId, userId));

    }

    //经纪人到访反馈
    public Observable hasVisit(int customerId){
        return wrapObservable(testApi.hasVisit(customerId));

    }

    //订阅通知列表
    public Observable getSubscribeTransList(long recommendId){
        return wrapObservable(testApi.getSubscribeTransList(recommendId));

    }


    public Observable getMyApplyList(int id, int pageIndex, int requesttype) {
        // An id of zero or below is sent as null rather than as the number: id 0 calls
        // getMyApplyList(null, pageIndex, requesttype), while id 5 passes 5.
        return wrapObservable(id <= 0 ? testApi.getMyApplyList(null, pageIndex, requesttype) : testApi.getMyApplyList(id, pageIndex, requesttype));
    }

    /**
     * 描述:获取订单详情
     *
     * @param demandId
     * @return
     */
    public Observable getOrderDetail(String demandId) {
        return wrapObservable(testApi.getOrderDetail(demandId));
    }

    /**
     * 获取推荐列表
     *
     * @param json
     * @return
     */
    public Observable getRecommendationList(String json) {
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return wrapObservable(testApi.getRecommendationList(requestBody1));
    }

    public Observable getGefuseReason(int type, int requestType) {
        return wrapObservable(testApi.getGefuseReason(type, requestType));
    }


    public Observable submitApply(String json) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return wrapObservable(testApi.submitApply(requestBody));
    }


    public Observable getBuildingDetail(int buildingId) {
        return wrapObservable(testApi.getBuildingDetail(buildingId));
    }


    public Observable collectionBuilding(String json) {
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return wrapObservable(testApi.collectionBuilding(requestBody1));
    }


    public Observable getBuildingList(Map<String, Object> map) {
        return wrapObservable(testApi.getBuildingList(map));
    }

    public Observable getNativeBuildingList(Map<String, Object> map) {
        return wrapObservable(testApi.getNativeBuildingList(map));
    }

    public Observable getMatchedCustomerList(int userId, int recommend) {
        // Only userId and recommend come from the caller; the second and third service arguments
        // are fixed at 1 and 3.
        return wrapObservable(testApi.getMatchedCustomerList(userId, 1, 3, recommend));

    }


    public Observable getBuildSearchList(String city, String key, Integer cityId, int pageIndex, int pageSize) {
        // The service takes cityId last, after the page values, so its order differs from this
        // method's parameters; a null cityId is passed on as null.
        return wrapObservable(testApi.getBuildSearchList(city, key, pageIndex, pageSize, cityId));
    }

    public Observable getRedPacketDetails(long brokerId,long hbRecevieId,long hbRecordId){
        return wrapObservable(testApi.getRedPacketDetails( brokerId, hbRecevieId,hbRecordId));
    }
    public Observable openRedPacket(PostRedPacket postRedPacket){
        return wrapObservable(testApi.openRedPacket(  postRedPacket));

    }

    //模糊查询楼盘
    public Observable getComplement(String key, int pageIndex , int pageSize , Integer cityId){
        return wrapObservable(testApi.getComplement(key,pageIndex,pageSize,cityId));

    }

    //大家搜
    public Observable getHotBuildSearchList(int cityId, int pageSize, int pageType){
        return wrapObservable(testApi.getHotBuildSearchList( cityId, pageSize, pageType));

    }

    public Observable buildSearchOnclickPoint(int buildingId){
        return wrapObservable(testApi.buildSearchOnclickPoint( buildingId));

    }

   public Observable getTopsAdvertisement(String  type){
       // The first service argument is a fixed string; only type comes from the caller.
       return wrapObservable(testApi.getTopsAdvertisement("xxjjdd" ,type));
   }


    /**
     * 榜单相关的接口
     */

    //获取榜单更新提醒
    public Observable getTopsCount(){
        return wrapObservable(testApi.getTopsCount());

    }

    public Observable getTopsKberDetail(){
        return wrapObservable(testApi.getTopsKberDetail());

    }
    //获取客户榜单详情
    public Observable getTopsCustomerDetail(){
        return wrapObservable(testApi.getTopsCustomerDetail());

    }

    //在榜详情
    public Observable getPreferenceDetail(){
        return wrapObservable(testApi.getPreferenceDetail());

    }

    //添加需求
    public Observable addDemand(String json, int type){
        // Picks the endpoint from type: 2 purchase, 1 sell, 3 want, 6 rent, so type 6 gives
        // gateway + broker-service-api/v1/demand/rent. Any other type leaves path as the bare
        // gateway URL, and the request is still sent there.
        String path =AppProfile.getHostAddress().getGatewayUrl();
        if (type == 2) {
            path =AppProfile.getHostAddress().getGatewayUrl() + "broker-service-api/v1/demand/purchase";
        } else if (type == 1) {
            path = AppProfile.getHostAddress().getGatewayUrl() + "broker-service-api/v1/demand/sell";
        } else if (type == 3) {
            path = AppProfile.getHostAddress().getGatewayUrl() + "broker-service-api/v1/demand/want";
        } else if (type == 6) {//类型码是6

             path = AppProfile.getHostAddress().getGatewayUrl() + "broker-service-api/v1/demand/rent";
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return wrapObservable(testApi.addDemand( path,requestBody));

    }

    //更新需求

    public Observable updateDemand(String json, int type){
        // Uses the same type-to-endpoint mapping as addDemand, including the bare gateway URL for
        // unmatched types; only the service method differs.
        String path =AppProfile.getHostAddress().getGatewayUrl();
        if (type == 2) {
            path =AppProfile.getHostAddress().getGatewayUrl() + "broker-service-api/v1/demand/purchase";
        } else if (type == 1) {
            path = AppProfile.getHostAddress().getGatewayUrl() + "broker-service-api/v1/demand/sell";
        } else if (type == 3) {
            path = AppProfile.getHostAddress().getGatewayUrl() + "broker-service-api/v1/demand/want";
        } else if (type == 6) {//租房的接口
            path = AppProfile.getHostAddress().getGatewayUrl() + "broker-service-api/v1/demand/rent";
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return wrapObservable(testApi.updateDemand( path,requestBody));

    }

    //获取地产需求详情
    public Observable getDemandDetail(int type,int brokerId,int demandId){

        String path =AppProfile.getHostAddress().getGatewayUrl();
        // The ids are added after the endpoint chosen below: type 1, brokerId 5, demandId 9 gives
        // gateway + broker-service-api/v1/demand/sell/5/9. An unmatched type leaves only the
        // gateway URL, without the ids.
        String param = "/" + brokerId + "/" + demandId;
        if (type == 2) {
            path =AppProfile.getHostAddress().getGatewayUrl() + "broker-service-api/v1/demand/purchase"+param;
        } else if (type == 1) {
            path = AppProfile.getHostAddress().getGatewayUrl() + "broker-service-api/v1/demand/sell"+param;
        } else if (type == 3) {
            path = AppProfile.getHostAddress().getGatewayUrl() + "broker-service-api/v1/demand/want"+param;
        }else if (type == 6) {
            path = AppProfile.getHostAddress().getGatewayUrl() + "broker-service-api/v1/demand/rent"+param;
        }

        return wrapObservable(testApi.getDemandDetail( path));

    }

    //求购-楼盘匹配
    public Observable getBuyHouseList(int brokerId, int purchaseId,int pageIndex, int pageSize, int orderType, int orderDepartment,boolean exactMatch){
        // brokerId and purchaseId become path segments of the URL, while paging, ordering and
        // exactMatch go as separate service arguments.
        String path = AppProfile.getHostAddress().getGatewayUrl() + "broker-service-api/v1/demand/getMatchBuildingListByPurchaseId/"+brokerId+"/"+purchaseId;
        return  wrapObservable(testApi.getBuyHouseList( path,pageIndex,pageSize,orderType,orderDepartment,exactMatch));
    }


    //获取楼盘区域列表
    public Observable getRegionList(int cityId){
        return wrapObservable(testApi.getRegionList( cityId));

    }
    //获取标签配置信息
    public Observable getConfigInfo(List<Integer> configIds){
        return wrapObservable(testApi.getConfigInfo(configIds));
    }

    //追加服务-搜索楼盘
    public Observable getSearchedBuildings(int cityId,int brokerId,String key,int pageSize){
        // Besides cityId, this sends AbUserCenter.getCityId() converted by AbStringUtils.toInt,
        // with 112 as its second argument.
        return wrapObservable(testApi.getSearchedBuildings( cityId, brokerId, key, AbStringUtils.toInt(AbUserCenter.getCityId(),112), pageSize));

    }

    //我的高佣案例
    public Observable getCaseInfoList(int brokerId, Integer hasProduct, int orderType, int pageSize){
        // hasProduct may be null; it is handed to the service unchanged.
        return wrapObservable(testApi.getCaseInfoList( brokerId, hasProduct,orderType,pageSize));
    }

    //案例规则
    public Observable getCaseProvinceInfo(int cityId){
        return wrapObservable(testApi.getCaseProvinceInfo(cityId));
    }

    //获取大客列表
    public Observable getNetworkBuildingList(Map<String, Object> params){
        return wrapObservable(testApi.getNetworkBuildingList(params));
    }

    // 获取大客排序、筛选条件
    public Observable getNetworkBuildingSelectList(int cityId,int buildingId){
        return wrapObservable(testApi.getNetworkBuildingSelectList(cityId, buildingId));
    }

    public Observable getBuildSearchListV2(String city, String key, Integer cityId, int pageIndex, int pageSize) {
        // Reorders its arguments like getBuildSearchList, with cityId moved last.
        return wrapObservable(testApi.getBuildSearchListV2(city, key, pageIndex, pageSize, cityId));
    }

    // 获取大客楼盘详情
    public Observable getNetworkBuildingDetail(int householdBuildingId){
        return wrapObservable(testApi.getNetworkBuildingDetail(householdBuildingId));
    }

    public Observable getInvitationInfo(){
        // The URL is rebuilt on each call from the current gateway address, so a host change takes
        // effect on the next call; getInvitationBagList does the same.
        String path = AppProfile.getHostAddress().getGatewayUrl() + "broker-center-api/v1/brokershare/invitationInfo";
        return wrapObservable(testApi.getInvitationInfo(path));
    }

    /**
     * 获取经纪人推荐红包列表
     * @return
     */
    public Observable getInvitationBagList() {
        String path = AppProfile.getHostAddress().getGatewayUrl() + "broker-center-api/v1/brokershare/getBrokerBagList";
        return wrapObservable(testApi.getInvitationBagList(path));
    }
    // 大客推荐楼盘
    public Observable getNetworkMatchBuildings(long brokerId, int buildingId,int isImportClient){
        return wrapObservable(testApi.getNetworkMatchBuildings(brokerId,buildingId,isImportClient));
    }


    //  清单获取客户信息列表
    public Observable getShareVisitorList(long shareId, long userId, int brokerId, int page, int pageSize){
        return wrapObservable(testApi.getShareVisitorList( shareId, userId,brokerId,page,pageSize));
    }


    /**
     *
     * 描述:我的所有收藏
     */
    public Observable getMyAllFavorList(int pageIndex, int pageSize) {
        return wrapObservable(testApi.getMyAllFavorList(pageIndex, pageSize));

    }



    /**
     * 描述:收藏楼盘
     */
    public Observable collectionBuildingV2(Map<String,Object> params) {
        return wrapObservable(testApi.collectionBuildingV2(params));

    }

    /**
     * 描述:批量收藏楼盘
     */
    public Observable collectionBuildings(List<CollectionBuilding> list) {
        return wrapObservable(testApi.collectionBuildings(list));

    }

    // 分享微信客户查看过的清单
    public Observable getHouseShareListByOpenId(long brokerId,int openIdStatus,String openId,int page,int pageSize){
        return wrapObservable(testApi.getHouseShareListByOpenId(brokerId,openIdStatus,openId,page,pageSize));
    }

    // 手机号验证
    public Observable checkPhoneNumber(Map<String, Object> params){
        return wrapObservable(testApi.checkPhoneNumber(params));
    }

    // 绑定客户
    public Observable bindCustomer(Map params){
        // The map is raw, so its keys and value types are not checked here; it goes to the service
        // as given.
        return wrapObservable(testApi.bindCustomer(params));
    }


}
