/*
 * Declares the HTTP endpoints the broker app calls through Retrofit, covering customers and their
 * demands, buildings and project search, orders and applications, messages and follow-ups, new,
 * second-hand, rental and village listings, share and visitor statistics, articles and comments,
 * uploads and login. Each method returns an RxJava Observable of a Retrofit Response wrapping a
 * KKHttpResult, so a caller can check both the HTTP status and the payload envelope. Retrofit's
 * RxJava adapter defers the request until the Observable is subscribed. Paths are relative and
 * resolve against the Retrofit base URL. The String constants are compile-time constants, so
 * annotations can use them, and one path can serve several methods with different result types, as
 * BUILDING_recommendCustomersAggregate does. Methods taking @Url receive their whole endpoint from
 * the caller at call time.
 */
package com.kakao.topbroker.http.apimanage;

import com.common.bean.get.LoginInfoBean;
import com.kakao.second.bean.CheckCustomerByOpenIdParamBean;
import com.kakao.topbroker.bean.BuriedPoint.BuriedPointParamBean;
import com.kakao.topbroker.bean.VideoBean;
import com.kakao.topbroker.bean.app.Advertisement;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.app.BuildingSelectBean;
import com.kakao.topbroker.bean.app.CheckCustomerBean;
import com.kakao.topbroker.bean.app.CheckCustomerByOpenIdBean;
import com.kakao.topbroker.bean.app.HomeAppConfig;
import com.kakao.topbroker.bean.app.HomeInfoFlow;
import com.kakao.topbroker.bean.app.ProjectContacts;
import com.kakao.topbroker.bean.app.ShareAndVisitorCountBean;
import com.kakao.topbroker.bean.app.VisitorVisitPathBean;
import com.kakao.topbroker.bean.app.WechatHouseShareVisitDetail;
import com.kakao.topbroker.bean.app.WechatShareRecordBean;
import com.kakao.topbroker.bean.app.WechatVisitorRecordBean;
import com.kakao.topbroker.bean.article.ArticleColumn;
import com.kakao.topbroker.bean.article.ArticleComment;
import com.kakao.topbroker.bean.article.ArticleCommentReply;
import com.kakao.topbroker.bean.article.ArticleItem;
import com.kakao.topbroker.bean.article.ArticleTopic;
import com.kakao.topbroker.bean.article.ArticleWrapList;
import com.kakao.topbroker.bean.article.PostComment;
import com.kakao.topbroker.bean.article.PostReply;
import com.kakao.topbroker.bean.building.AgentShortMessageReport;
import com.kakao.topbroker.bean.building.BuildingDynamicBean;
import com.kakao.topbroker.bean.building.CityListBean;
import com.kakao.topbroker.bean.building.NewBuildingBean;
import com.kakao.topbroker.bean.building.NewBuildingParamBean;
import com.kakao.topbroker.bean.building.SelectFilterBean;
import com.kakao.topbroker.bean.building.ShareHouseInfo;
import com.kakao.topbroker.bean.get.AdvertisementBean;
import com.kakao.topbroker.bean.get.AllSourceSearchBean;
import com.kakao.topbroker.bean.get.ApplyVO;
import com.kakao.topbroker.bean.get.BrokerDictionaryBean;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;
import com.kakao.topbroker.bean.get.BuildingDetailBean;
import com.kakao.topbroker.bean.get.BuildingDetailPatternCustomerBean;
import com.kakao.topbroker.bean.get.BuildingFavorListDTO;
import com.kakao.topbroker.bean.get.BuildingFilterTypeVO;
import com.kakao.topbroker.bean.get.CaseInfoBean;
import com.kakao.topbroker.bean.get.CaseProvinceBean;
import com.kakao.topbroker.bean.get.ClientInfoBean;
import com.kakao.topbroker.bean.get.ConsultantBean;
import com.kakao.topbroker.bean.get.CountryCodeBean;
import com.kakao.topbroker.bean.get.CrossCityBuildingMatchListVO;
import com.kakao.topbroker.bean.get.CustomerAddResultDTO;
import com.kakao.topbroker.bean.get.CustomerFollowDetailOut;
import com.kakao.topbroker.bean.get.CustomerHouseShare;
import com.kakao.topbroker.bean.get.CustomerListBean;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.kakao.topbroker.bean.get.DynamicBuilding;
import com.kakao.topbroker.bean.get.EstateCityBean;
import com.kakao.topbroker.bean.get.EstateCommissionerBean;
import com.kakao.topbroker.bean.get.EstateConsultBean;
import com.kakao.topbroker.bean.get.EstateHotBuildingBean;
import com.kakao.topbroker.bean.get.EstateInfoBean;
import com.kakao.topbroker.bean.get.EstateRouteBean;
import com.kakao.topbroker.bean.get.FollowBuilding;
import com.kakao.topbroker.bean.get.HomeFavorHouse;
import com.kakao.topbroker.bean.get.HomeMicroStore;
import com.kakao.topbroker.bean.get.HomeWeChatHead;
import com.kakao.topbroker.bean.get.HouseShareBizDTO;
import com.kakao.topbroker.bean.get.InviteAwardBag;
import com.kakao.topbroker.bean.get.InviteAwardInfo;
import com.kakao.topbroker.bean.get.KberDetailBean;
import com.kakao.topbroker.bean.get.LabelBean;
import com.kakao.topbroker.bean.get.LandingPageBean;
import com.kakao.topbroker.bean.get.MessageMenu;
import com.kakao.topbroker.bean.get.NetworkBuildingDetailDTO;
import com.kakao.topbroker.bean.get.NetworkBuildingMatchVO;
import com.kakao.topbroker.bean.get.NetworkListBean;
import com.kakao.topbroker.bean.get.NotifyMessageOut;
import com.kakao.topbroker.bean.get.OpenCityVO;
import com.kakao.topbroker.bean.get.OrderHistoryDetailBean;
import com.kakao.topbroker.bean.get.OrderListOut;
import com.kakao.topbroker.bean.get.PageResultApplyVO;
import com.kakao.topbroker.bean.get.PhoneGetStatusBean;
import com.kakao.topbroker.bean.get.PreferenceBean;
import com.kakao.topbroker.bean.get.PropertyVOsBean;
import com.kakao.topbroker.bean.get.RecommedCustomerResultDetailVO;
import com.kakao.topbroker.bean.get.RecommendedBuildingInfo;
import com.kakao.topbroker.bean.get.RedPacketDetails;
import com.kakao.topbroker.bean.get.RegionNameAndId;
import com.kakao.topbroker.bean.get.ResultCanApplyCustomerVO;
import com.kakao.topbroker.bean.get.ResultDemandIdDTO;
import com.kakao.topbroker.bean.get.TestBean;
import com.kakao.topbroker.bean.get.TopsCountBean;
import com.kakao.topbroker.bean.get.TopsCustomerDetailBean;
import com.kakao.topbroker.bean.get.WxCustomerListBean;
import com.kakao.topbroker.bean.get.builds.HotBuildingBean;
import com.kakao.topbroker.bean.get.builds.HotBuildingVo;
import com.kakao.topbroker.bean.get.builds.MessageTagBean;
import com.kakao.topbroker.bean.get.builds.MyBuildingDetailDTO;
import com.kakao.topbroker.bean.get.customdetail.BrokerCustomer4AppVO;
import com.kakao.topbroker.bean.get.customdetail.BrokerCustomerDTOBean;
import com.kakao.topbroker.bean.get.customdetail.ResultListSortTypeDTO;
import com.kakao.topbroker.bean.get.demand.CustomerPurchaseDemandDTO;
import com.kakao.topbroker.bean.get.orderdetail.OrderDeatailBean;
import com.kakao.topbroker.bean.get.orderdetail.OrderItemColor;
import com.kakao.topbroker.bean.post.AddCustomerAndRecommendBean;
import com.kakao.topbroker.bean.post.CollectionBuilding;
import com.kakao.topbroker.bean.post.PhoneUpdateStatusBean;
import com.kakao.topbroker.bean.post.PostRedPacket;
import com.kakao.topbroker.bean.post.WechatShareRecordParam;
import com.kakao.topbroker.bean.post.adddemand.RegionBean;
import com.kakao.topbroker.bean.version6.BlurryMatchResult;
import com.kakao.topbroker.bean.version6.BrokerCueDTO;
import com.kakao.topbroker.bean.version6.BrokerCustomer;
import com.kakao.topbroker.bean.version6.BrokerCustomerLabel;
import com.kakao.topbroker.bean.version6.BrokerLabelPost;
import com.kakao.topbroker.bean.version6.BrokerShareCountDTO;
import com.kakao.topbroker.bean.version6.HomeBlurrySearchResult;
import com.kakao.topbroker.bean.version6.LabelDTO;
import com.kakao.topbroker.bean.version6.NewHouseItem;
import com.kakao.topbroker.bean.version6.NewHouseSearch;
import com.kakao.topbroker.bean.version6.NewsLiveShare;
import com.kakao.topbroker.bean.version6.Region;
import com.kakao.topbroker.bean.version6.RentHouseItem;
import com.kakao.topbroker.bean.version6.RentHouseSearch;
import com.kakao.topbroker.bean.version6.SearchCondition;
import com.kakao.topbroker.bean.version6.SecondHouseItem;
import com.kakao.topbroker.bean.version6.SecondHouseSearch;
import com.kakao.topbroker.bean.version6.SystemConfig;
import com.kakao.topbroker.bean.version6.TodoList;
import com.kakao.topbroker.bean.version6.UnRead;
import com.kakao.topbroker.bean.version6.VillageItem;
import com.kakao.topbroker.bean.version6.VillageSearch;
import com.kakao.topbroker.bean.version6.WeiDianNowData;
import com.kakao.topbroker.bean.version6.WeiDianPageVO;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.vo.CityItem;
import com.kakao.topbroker.vo.ModifyPhoneParamBean;
import com.dorvono.dorvono.component.http.KKHttpResult;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * broker网络请求
 */
public interface BrokerServiceApi {
    /**
     * 获取客户通话号码
     */
    String CUSTOMER_GETALIPHONE = "broker-service-api/v1/customer/call";

    /**
     * 获取拨号的通话记录流水
     */
    String CUSTOMER_GETCLIENTINFOS = "broker-service-api/v1/customer/getClientInfos";
    /**
     * 更新客户电话
     */
    String CUSTOMER_UPDATEPHONE = "broker-service-api/v1/customer/updatePhone/{customerId}";
    /**
     * 添加客户 买房需求
     */
    String BUILDING_DEMAND_ADD_BUYHOURSE = "broker-service-api/v1/demand/purchase";


    /**
     * 添加客户 求购
     */
    String BUILDING_DEMAND_ADD_WANTHOURSE = "broker-service-api/v1/demand/want";

    /**
     * 添加客户 求租
     */
    String BUILDING_DEMAND_ADD_RENTHOURSE = "broker-service-api/v1/demand/rent";

    /**
     * 添加客户 出售需求
     */
    String BUILDING_DEMAND_ADD_SELLHOURSE = "broker-service-api/v1/demand/sell";

    /**
     * 获取买房需求匹配的项目列表
     */
    String BUILDING_DEMAND_BUYHOUSELIST = "broker-service-api/v1/demand/getMatchBuildingListByPurchaseId/";

    /**
     * 获取跨城市需求匹配的项目列表
     */
    String BUILDING_MATCH_CUSTOMER_CROSS = "broker-service-api/v1/demand/getCrossCityMatchBuildingListByPurchaseId/{demandId}/{purchaseId}";


    /**
     * 总的筛选项目列表
     */
    String BUILDING_buildingList = "broker-service-api/v1/building/buildingList";
    /**
     * 筛选城市选择页的筛选条件
     */
    String BUILDING_buildingSelectList = "broker-service-api/v1/building/buildingSelectList";
    /**
     * 获取原生筛选列表
     */
    String BUILDING_native_buildingList = "broker-service-api/v1/building/nativeBuildingList";

    /**
     * 网络项目筛选列表
     */
    String NETWORK_buildingList = "broker-service-api/v1/building/networkBuildingList";
    /**
     * 网络项目筛选页的筛选条件
     */
    String NETWORK_buildingSelectList = "broker-service-api/v1/building/networkBuildingSelectList";
    /**
     * 筛选的项目佣金
     */
    String BUILDING_Commission = "broker-service-api/v1/building/buildingCommission";

    /**
     * 收藏/取消收藏项目
     */
    String BUILDING_collectionBuilding = "broker-service-api/v1/building/collectionBuildingV3";
    /**
     * 收藏项目列表
     */
    String BUILDING_myBuildingList = "broker-service-api/v1/building/myBuildingList";

    /**
     * 热门搜索项目列表
     */
    String BUILDING_hotSearchBuildingList = "broker-service-api/v1/building/hotSearchBuildingList";

    /**
     * 筛选类型详情
     */
    String BUILDING_buildingFilterTypeDetail = "broker-service-api/v1/building/buildingFilterTypeDetail";

    /**
     * 客户匹配的项目列表
     */
    String BUILDING_MATCH_CUSTOMER = "broker-service-api/v1/brokerHouseManage/buildingMatchList";

    /**
     * 项目匹配的客户列表
     */
    String CUSTOMER_MATCH_LIST = "broker-service-api/v1/brokerHouseManage/customerMatchList";


    /**
     * 项目详情里的匹配客户列表
     */
    String BUILDING_matchedCustomerList = "broker-service-api/v1/building/matchedCustomerList";

    /**
     * 获取附近的项目列表
     */
    String BUILDING_nearbyBuildingList = "broker-service-api/v1/brokerHouseManage/nearbyBuildingList";
    /**
     * 获取项目详情
     */
    String BUILDING_Detail = "broker-service-api/v1/building/buildingDetail/{buildingId}";

    /**
     * 获取网络状态下的项目详情
     */
    String NETWORK_Detail = "broker-service-api/v1/building/networkBuildingDetail/{buildingId}";

    /**
     * 获取客户信息  我的客户详情页面显示
     */
    String CUSTOMERDETAILAPP = "broker-service-api/v1/customer/customerDetail4App/{customerId}";
    /**
     * 获取客户信息  我的客户详情页面编辑-客户详情
     */
    String CUSTOMERDETONLYDETAIL = "broker-service-api/v1/customer/{customerId}";
    /**
     * 获取经纪人客户列表
     */
    String CUSTOMERLIST = "broker-service-api/v1/customer/list";
    /**
     * 筛选/搜索经纪人客户列表
     */
    String CUSTOMERSEARCH = "broker-service-api/v1/customer/search";

    /**
     * 编辑客户
     */
    String CUSTOMER_CUSTOMER = "broker-service-api/v1/customer";

    String CUSTOMER_DEL = "broker-service-api/v1/customer/{customerId}";

    String CUSTOMER_ADD = "broker-service-api/v1/customer/addEntity4App";

    /**
     * 获取筛选界面选择客户区域列表
     */
    String CUSTOMER_REGIONLIST = "broker-service-api/v1/customer/regionList";

    /**
     * 获取发给客户的房源列表
     */
    String CUSTOMER_SENTHOUSELIST = "broker-service-api/v1/customer/sentHouseList/{customerId}";

    /**
     * 获取客户列表排序类型
     */
    String CUSTOMER_sortTypes = "broker-service-api/v1/customer/sortTypes";
    /**
     * 搜索项目列表
     */
    String BUILDING_SEARCH_BUILD_LIST = "broker-service-api/v1/search/building-list";

    /**
     * 搜索项目列表
     */
    String BUILDING_SEARCH_BUILD_LIST_INDEX = "broker-service-api/v1/search/query-building-list";


    /**
     * 全部来源项目搜索列表
     */
    String NETWORK_BUILDING_SEARCH_LIST = "broker-service-api/v1/search/building-list-v2";


    /**
     * 需求匹配的网络项目
     */
    String NETWORK_BUILDING_MATCH_CUSTOMER = "broker-service-api/v1/brokerHouseManage/projectMatchList";

    /**
     * 搜索点击统计
     */
    String BUILDING_SEARCH_BUILD_POINT = "broker-service-api/v1/search/building/{buildingId}";

    /**
     * 热门搜索项目列表
     */
    String BUILDING_SEARCH_BUILD_HOTLIST = "broker-service-api/v1/search/hot-building-list";

    /**
     * 项目搜索补全
     */
    String BUILDING_SEARCH_complement = "broker-service-api/v1/search/building/complement";


    /**
     * 完善客户手机号
     */
    String BROKER_ADDCUSTOMER_completePhone = "broker-service-api/v1/brokerHouseManage/completePhone";


    /**
     * 获取所有国家code
     */
    String GET_COUNTRY_CODE = "broker-service-api/v1/customer/getCountryCode";
    /**
     * 目的地城市列表
     */
    String ESTATE_GETDESTINATION = "broker-service-api/v1/travel/destination";
    /**
     * Path for getEstateDestination2, which sends no query parameters. The sibling
     * ESTATE_GETDESTINATION path is called with type and userCityId. Both return a list of
     * EstateCityBean, so callers can switch between them without changing how they parse the
     * result.
     */
    String ESTATE_GETDESTINATION2 = "broker-service-api/v1/travel/destination2";
    /**
     * 获取看房专员
     */
    String ESTATE_GETCOMMOSSIONER = "broker-service-api/v1/travel/getTravelCommissioner";


    /**
     * Path for getEstateBuildings, which pages through EstateHotBuildingBean items inside a
     * BaseNetListBean using type, cityId, pageIndex and pageSize query parameters. For example,
     * type 1, cityId 10, pageIndex 1 and pageSize 20 produce the query string
     * type=1&cityId=10&pageIndex=1&pageSize=20 on this path.
     */
    String ESTATE_GETDESTINATIONDETAIL = "broker-service-api/v1/travel/destinationDetail";

    /**
     * 获取线路配置
     */
    String ESTATE_GETROUTE = "broker-service-api/v1/travel/route";

    /**
     * 项目介绍页面配置接口
     */
    String ESTATE_GETPEOJECT = "broker-service-api/v1/travel/project";

    /**
     * 地产信息配置
     */
    String ESTATE_GETINFO = "broker-service-api/v1/travel/staticNote";

    /**
     * 咨询详情
     */
    String ESTATE_GETCONSULTDETAIL = "broker-service-api/v1/travel/consultDetail/{consultId}";

    /**
     * 预约详情
     */
    String ESTATE_GETVISITDETAIL = "broker-service-api/v1/travel/receptionApplyDetail";

    /**
     * 提交咨询
     */
    String ESTATE_POSTCONSULT = "broker-service-api/v1/travel/consult";

    /**
     * 订单列表
     */
    String ORDER_GETLIST = "broker-service-api/v1/brokerOrder/list";


    /**
     * 订单事件列表
     */
    String ORDER_GETLIST_TEST = "broker-service-api/v1/brokerOrder/getEventList";

    /**
     * 订单状态颜色
     */
    String ORDER_COLOR = "broker-service-api/v1/brokerOrder/color";
    /**
     * 通用字典配置
     */
    String GET_CONFIG_INFO = "broker-service-api/v1/brokerDictionary/brokerDictionaryByType";

    /**
     * 消息中心列表
     */
    String MESSAGE_NOTIFY_LIST = "broker-service-api/v1/message/bizlist";
    /**
     * 消息中心标签
     */
    String MESSAGE_NOTIFY_TAG = "broker-service-api/v1/message/tag";
    /**
     * 消息中心已读
     */
    String MESSAGE_NOTIFY_SETREAD = "broker-service-api/v1/message/setRead/{msgId}";
    /**
     * 消息中心全部已读
     */
    String MESSAGE_NOTIFY_SETALLREAD = "broker-service-api/v1/message/setBizMsgAllRead/{bizType}";
    /**
     * 消息中心细分消息已读
     */
    String MESSAGE_NOTIFY_SETREAD_MSGDETAIL_ID = "broker-service-api/v1/message/setMessageReadByMsgDetailId/{msgDetailId}";

    /**
     * 添加新的跟进
     */
    String FOLLOWATTACH = "broker-service-api/v1/brokerFollow/followAttach";

    /**
     * 新的跟进信息删除
     */
    String FOLLOWDELETE = "broker-service-api/v1/brokerFollow/{followId}";

    /**
     * 新的跟进列表List
     */
    String FOLLOWLIST = "broker-service-api/v1/brokerFollow/all/{customerId}";

    /**
     * 添加跟进提醒
     */
    String FOLLOWREMIND = "broker-service-api/v1/brokerFollow/followRemind";

    /**
     * 新的跟进列表【项目】
     */
    String FOLLOWBUILDINGLIST = "broker-service-api/v1/brokerFollow/getOrderBuild/{customerId}";

    /**
     * 查询项目的物业类型
     */
    String BROKER_ADDCUSTOMER_BUILDINGTYPES = "broker-service-api/v1/brokerHouseManage/buildingTypes";

    /**
     * 添加客户并推荐项目
     */
    String BROKER_ADDCUSTOMER_PRODUCTAGGREGATE = "broker-service-api/v1/brokerHouseManage/addCustomerAndRecommendProductAggregate";

    /**
     * 推荐项目给客户
     */
    String BUILDING_recommendCustomersAggregate = "broker-service-api/v1/brokerHouseManage/recommendCustomersAggregate";

    /**
     * 添加客户并推荐项目
     */
    String RECOMMEND_CUSTOMER_BUILDINGS = "broker-service-api/v1/brokerHouseManage/addCustomerAndRecommendProduct";


    /**
     * 案例所在区域
     */
    String RECOMMEND_CASE_PROVINCE_CITY = "broker-service-api/v1/brokerHouseManage/marketAreas";

    /**
     * 案例列表
     */
    String RECOMMEND_CHOOSE_CASE_INFO = "broker-service-api/v1/brokerHouseManage/markets";
    /**
     * 取消申请
     */
    String BROKER_ADDCUSTOMER_cancelApply = "broker-service-api/v1/brokerHouseManage/cancelApply";
    /**
     * 取消经纪人推荐项目计划
     */
    String BUILDING_CANCELSCHEDULERECOMMEND = "broker-service-api/brokerHouseManage/cancelScheduleRecommend";
    /**
     * 可申请的订单列表
     */
    String BROKER_ADDCUSTOMER_canApplyOrderList = "broker-service-api/v1/brokerHouseManage/canApplyOrderList";

    /**
     * 我申请的订单列表
     */
    String BROKER_APPLY_MYAPPLYLIST = "broker-service-api/v1/brokerHouseManage/myApplicationList";

    /**
     * 置业顾问列表
     */
    String BROKER_APPLY_CONSULTANTLIST = "broker-service-api/v1/brokerHouseManage/consultantList";

    /**
     * 订单所属置业顾问
     */
    String BROKER_APPLY_ownerConsultant = "broker-service-api/v1/brokerHouseManage/ownerConsultant";

    /**
     * 提交申请
     */
    String BROKER_APPLY_submitApply = "broker-service-api/v1/brokerHouseManage/submitApply";

    /**
     * 置业顾问推荐列表
     */
    String BROKER_APPLY_RECOMMENDDATION = "broker-service-api/v1/brokerHouseManage/recommendationList";

    /**
     * 认购抄录
     */
    String BROKER_APPLY_subscribeTransList = "broker-service-api/v1/brokerHouseManage/subscribeTransList";

    /**
     * 是否到访
     */
    String BROKER_APPLY_HASVISIT = "broker-service-api/v1/brokerHouseManage/hasVisit";

    /**
     * 拒绝原因
     */
    String BROKER_APPLY_REFUSEREASON = "broker-service-api/v1/brokerHouseManage/refuseReason";

    /**
     * 订单详情
     */
    String BROKER_APPLY_ORDERDETAIL = "broker-service-api/v1/brokerHouseManage/orderDetail";


    /**
     * 配置信息  主页面所有入口配置
     */
    String GET_LAND_ADV_HOT = "broker-service-api/v1/brokerLandingPage/getLandingFirstPage";

    /**
     * 开放城市列表
     */
    String GET_OPEN_CITY_LIST = "broker-service-api/v1/brokerLandingPage/openCityList";

    /**
     * 用户偏好
     */
    String GET_PREFERENCE_DETAIL = "broker-service-api/v1/brokerLandingPage/preferenceDetail";

    /**
     * 开屏广告
     */
    String GET_START_ADVITISEMENT = "broker-service-api/v1/brokerLandingPage/startAdvertising";


    /**
     * 顶级经纪人统计
     */
    String GET_TOPS_COUNT = "broker-service-api/v1/topsLandingPage/topsCountDetail";


    /**
     * 顶级经纪人首页轮播图
     */
    String GET_TOPS_ADVERTISEMENT = "broker-service-api/v1/topsLandingPage/topsAdvertisementList";

    /**
     * 顶级经纪人接口
     */
    String GET_TOPS_CUSTOMER_DETAIL = "broker-service-api/v1/topsLandingPage/topsCustomerDetail";


    /**
     * 顶级经纪人接口
     */
    String GET_TOPS_KBER_DETAIL = "broker-service-api/v1/topsLandingPage/kberDetail";

    /**
     * 邀请奖励列表
     */
    String GET_INVITATION_BAG_LIST = "broker-center-api/v1/brokershare/getBrokerBagList";

    /**
     * 邀请信息
     */
    String GET_INVITATION_INFO = "broker-center-api/v1/brokershare/invitationInfo";

    /**
     * Path for stopEntrust, which POSTs with no body and takes {customerId} from a long. The
     * delete and update paths for customers take the same id as an int, so a caller holding an int
     * widens it to long here without loss.
     */
    String CUSTOMER_STOPENTRUST = "broker-service-api/v1/customer/stopEntrust/{customerId}";


    /**
     * 获取开放城市列表
     */
    String HOMEPAGE_OPENCITYLIST = "broker-service-api/brokerHome/openCityList";

    /**
     * 改变客户信息  编辑客户
     */
    @PUT(value = CUSTOMER_CUSTOMER)
    Observable<Response<KKHttpResult<Boolean>>> updataCustomer(@Body RequestBody body);

    /**
     * 更新状态
     */
    @POST(value = "broker-service-api/v1/customer/updateStatus")
    Observable<Response<KKHttpResult<Boolean>>> updateStatus(@Body PhoneUpdateStatusBean statusBean);

    /**
     * 获取客户电话状态
     */
    @GET(value = "broker-service-api/v1/customer/getLastUpdateStatus")
    Observable<Response<KKHttpResult<PhoneGetStatusBean>>> getLastUpdateStatus(@Query("brokerId") long brokerId, @Query("clientId") long clientId);

    /**
     * 绑定客户微信信息
     */
    @POST(value = "broker-service-api/v1/customer/bindWechatInfo")
    Observable<Response<KKHttpResult<Boolean>>> bindCustomer(@Body Map parms);


    /**
     * 获取客户通话号码
     */
    @GET(value = CUSTOMER_GETALIPHONE)
    Observable<Response<KKHttpResult<String>>> getCustomerAliPhone(@Query("userId") int userId);


    /**
     * 获取拨号的通话记录流水
     */
    @GET(value = CUSTOMER_GETCLIENTINFOS)
    Observable<Response<KKHttpResult<List<ClientInfoBean>>>> getClientInfos();

    /**
     * 更新客户电话
     */
    @PUT(value = CUSTOMER_UPDATEPHONE)
    Observable<Response<KKHttpResult<Boolean>>> updataCustomerPhone(@Path("customerId") int customerId, @Body RequestBody body);


    /**
     * 获取所有国家code
     */
    @GET(value = GET_COUNTRY_CODE)
    Observable<Response<KKHttpResult<List<CountryCodeBean>>>> getCountryCode();

    /**
     * 查看项目详情
     */
    @GET(value = BUILDING_Detail)
    Observable<Response<KKHttpResult<BuildingDetailBean>>> getBuildingDetail(@Path("buildingId") int buildingId);

    /**
     * 查看网络项目详情
     */
    @GET(value = NETWORK_Detail)
    Observable<Response<KKHttpResult<NetworkBuildingDetailDTO>>> getNetworkBuildingDetail(@Path("buildingId") int buildingId);

    /**
     * 项目联系人
     */
    @GET(value = "broker-service-api/v1/building/projectContacts")
    Observable<Response<KKHttpResult<ProjectContacts>>> getProjectContacts(@Query("projectId") int projectId);

    /**
     * 项目匹配的客户
     */
    @GET(value = BUILDING_matchedCustomerList)
    Observable<Response<KKHttpResult<List<BuildingDetailPatternCustomerBean>>>> getMatchedCustomerList(@Query("buildingId") int buildingId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("buildingType") int buildingType);

    /**
     * 推荐项目给客户
     */
    @POST(value = BUILDING_recommendCustomersAggregate)
    Observable<Response<KKHttpResult<List<RecommendedBuildingInfo>>>> postRecommendBuildings2Customer(@Body RequestBody body);

    /**
     * 推荐项目给客户，返回推荐结果详情
     */
    @POST(value = BUILDING_recommendCustomersAggregate)
    Observable<Response<KKHttpResult<RecommedCustomerResultDetailVO>>> recommendCustomersAggregate(@Body RequestBody body);

    /**
     * 查询项目的物业类型
     */
    @GET(value = BROKER_ADDCUSTOMER_BUILDINGTYPES)
    Observable<Response<KKHttpResult<List<PropertyVOsBean>>>> getBuildingTypes(@Query("buildingId") int buildingId);

    /**
     * 完善客户手机号码
     */
    @POST(value = BROKER_ADDCUSTOMER_completePhone)
    Observable<Response<KKHttpResult<Boolean>>> completePhone(@Body RequestBody body);

    /**
     * 可申请的订单列表
     */
    @GET(value = BROKER_ADDCUSTOMER_canApplyOrderList)
    Observable<Response<KKHttpResult<ResultCanApplyCustomerVO>>> getCustomerMyApplyList(@Query("applyType") int applyType, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 我申请的订单
     */
    @GET(value = BROKER_APPLY_MYAPPLYLIST)
    Observable<Response<KKHttpResult<PageResultApplyVO>>> getMyApplyList(@Query("applyType") Integer applyType, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 提交申请
     */
    @POST(value = BROKER_APPLY_submitApply)
    Observable<Response<KKHttpResult<Boolean>>> submitApply(@Body RequestBody body);

    /**
     * 取消申请
     */
    @POST(value = BROKER_ADDCUSTOMER_cancelApply)
    Observable<Response<KKHttpResult<Boolean>>> canApply(@Body RequestBody body);

    /**
     * 获取订单所属置业顾问
     */
    @GET(value = BROKER_APPLY_ownerConsultant)
    Observable<Response<KKHttpResult<ConsultantBean>>> getOwnerConsultant(@Query("partyaCustomerId") long partyaCustomerId, @Query("orderNo") long orderNo);

    /**
     * 置业顾问列表
     */
    @GET(value = BROKER_APPLY_CONSULTANTLIST)
    Observable<Response<KKHttpResult<List<ConsultantBean>>>> getConsultantList(@Query("buildingId") int buildingId);

    /**
     * 置业顾问列表
     */
    @GET(value = BROKER_APPLY_CONSULTANTLIST)
    Observable<Response<KKHttpResult<List<ConsultantBean>>>> getConsultantList(@Query("buildingId") int buildingId, @Query("consultantId") Long consultantId);

    /**
     * 置业顾问推荐列表
     */
    @POST(value = BROKER_APPLY_RECOMMENDDATION)
    Observable<Response<KKHttpResult<BaseNetListBean<OrderHistoryDetailBean>>>> getRecommendationList(@Body RequestBody body);

    /**
     * 认购抄录
     */
    @GET(value = BROKER_APPLY_subscribeTransList)
    Observable<Response<KKHttpResult<List<ApplyVO>>>> getSubscribeTransList(@Query("recommendId") long recommendId);

    /**
     * 是否到访
     */
    @GET(value = BROKER_APPLY_HASVISIT)
    Observable<Response<KKHttpResult<Boolean>>> hasVisit(@Query("recommendId") int recommendId);

    /**
     * 拒绝原因
     */
    @GET(value = BROKER_APPLY_REFUSEREASON)
    Observable<Response<KKHttpResult<String>>> getGefuseReason(@Query("recommendId") int recommendId, @Query("applyType") int applyType);

    /**
     * 获取订单详情
     *
     * @param orderNo 订单编号
     */
    @GET(value = BROKER_APPLY_ORDERDETAIL)
    Observable<Response<KKHttpResult<OrderDeatailBean>>> getOrderDetail(@Query("orderNo") String orderNo);

    /**
     * 目的地项目列表
     */
    @GET(value = ESTATE_GETDESTINATIONDETAIL)
    Observable<Response<KKHttpResult<BaseNetListBean<EstateHotBuildingBean>>>> getEstateBuildings(@Query("type") int type, @Query("cityId") int cityId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 项目列表
     */
    @GET(value = ESTATE_GETPEOJECT)
    Observable<Response<KKHttpResult<BaseNetListBean<EstateHotBuildingBean>>>> getEstateProject(@Query("type") int type, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获取线路
     */
    @GET(value = ESTATE_GETROUTE)
    Observable<Response<KKHttpResult<List<EstateRouteBean>>>> getEstateRoute();

    /**
     * GETs ESTATE_GETINFO with no parameters and returns the whole list of EstateInfoBean in a
     * single response, with no paging arguments.
     */
    @GET(value = ESTATE_GETINFO)
    Observable<Response<KKHttpResult<List<EstateInfoBean>>>> getEstateInfo();

    /**
     * Sends type and userCityId as query parameters to ESTATE_GETDESTINATION. Both are primitive
     * ints, so Retrofit always writes them; a value of 0 is sent as 0 and is never left out the
     * way a null boxed Integer would be.
     */
    @GET(value = ESTATE_GETDESTINATION)
    Observable<Response<KKHttpResult<List<EstateCityBean>>>> getEstateDestination(@Query("type") int type, @Query("userCityId") int userCityId);

    /**
     * Same result type as getEstateDestination, but the request carries no query parameters, so
     * the server decides the list without a type or user city from the client.
     */
    @GET(value = ESTATE_GETDESTINATION2)
    Observable<Response<KKHttpResult<List<EstateCityBean>>>> getEstateDestination2();

    /**
     * 获取看房专员
     */
    @GET(value = ESTATE_GETCOMMOSSIONER)
    Observable<Response<KKHttpResult<EstateCommissionerBean>>> getTravelCommissioner(@Query("cityId") int cityId);

    /**
     * 订单列表
     */
    @GET(value = ORDER_GETLIST)
    Observable<Response<KKHttpResult<OrderListOut>>> getOrderList(@Query("orderStatus") int orderStatus, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 订单事件列表
     */
    @GET(value = ORDER_GETLIST_TEST)
    Observable<Response<KKHttpResult<List<TestBean>>>> test();

    /**
     * 获取咨询详情
     *
     * @param consultId 咨询id
     */
    @GET(value = ESTATE_GETCONSULTDETAIL)
    Observable<Response<KKHttpResult<OrderDeatailBean>>> getConsultDetail(@Path("consultId") String consultId);


    /**
     * 获取预约详情
     *
     * @param receptionApplyId 预约id
     */
    @GET(value = ESTATE_GETVISITDETAIL)
    Observable<Response<KKHttpResult<OrderDeatailBean>>> getReceptionApplyDetail(@Query("receptionApplyId") String receptionApplyId);


    /**
     * POSTs a caller-built RequestBody to ESTATE_POSTCONSULT and returns the created consult as an
     * EstateConsultBean. Retrofit sends the body bytes and media type unchanged, so the field
     * names must already match what the server expects.
     */
    @POST(value = ESTATE_POSTCONSULT)
    Observable<Response<KKHttpResult<EstateConsultBean>>> postEstateConsult(@Body RequestBody body);

    /**
     * 订单状态颜色
     */
    @GET(value = ORDER_COLOR)
    Observable<Response<KKHttpResult<BaseNetListBean<OrderItemColor>>>> getOrderColor();

    /**
     * 获取通用字典配置
     */
    @GET(value = GET_CONFIG_INFO)
    Observable<Response<KKHttpResult<Map<Integer, List<BrokerDictionaryBean>>>>> getConfigInfo(@Query("dictionaryTypeList") List<Integer> dictionaryTypeList);


    /**
     * 获取营销热点首页banner
     */
    @GET(value = GET_LAND_ADV_HOT)
    Observable<Response<KKHttpResult<LandingPageBean>>> getLandAdvAndHot(@QueryMap Map<String, String> map);

    /**
     * 广告
     */
    @GET(value = "broker-service-api/v1/brokerLandingPage/advertisement")
    Observable<Response<KKHttpResult<Advertisement>>> getAdvertisement(@Query("key") String key, @Query("cityId") String cityId);

    /**
     * 视频信息
     */
    @GET(value = "broker-service-api/v1/brokerLandingPage/video")
    Observable<Response<KKHttpResult<VideoBean>>> getVideoInfo(@QueryMap Map<String, String> map);

    /**
     * 获取热门的项目
     */
    @GET(value = "broker-service-api/v1/brokerLandingPage/buildingFavorList")
    Observable<Response<KKHttpResult<List<HomeFavorHouse>>>> getFavorList(@Query("cityId") String cityId);


    /**
     * 获取热点资讯
     */
    @GET(value = "broker-service-api/v1/brokerLandingPage/hot-info")
    Observable<Response<KKHttpResult<HomeInfoFlow>>> getHotInfo(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("selectCityId") String selectCityId, @Query("lastRequestTime") String lastRequestTime);


    /**
     * 我的关注
     */
    @GET(value = "broker-service-api/v1/brokerLandingPage/my-attention-new")
    Observable<Response<KKHttpResult<HomeInfoFlow>>> getHomeMyAttention();

    /**
     * 首页运营配置
     */
    @GET(value = "broker-service-api/v1/brokerLandingPage/app-operation/{cityId}")
    Observable<Response<KKHttpResult<List<HomeAppConfig>>>> getHomeConfig(@Path("cityId") String cityId);

    /**
     * 运营配置点击记录
     */
    @POST(value = "broker-service-api/v1/brokerLandingPage/app-operation/{id}/log")
    Observable<Response<KKHttpResult<Boolean>>> operationLog(@Path("id") int id);

    /**
     * 微店运营配置
     */
    @GET(value = "broker-service-api/v1/brokerLandingPage/weidian-operation/{cityId}")
    Observable<Response<KKHttpResult<WeiDianPageVO>>> microStoreOperation(@Path("cityId") long cityId);

    /**
     * 首页微店
     */
    @GET(value = "broker-service-api/v1/building/myVdian")
    Observable<Response<KKHttpResult<HomeMicroStore>>> getHomeMicroStore(@Query("cityId") String cityId);

    /**
     * 根据偏好设置进行项目推荐
     */
    @GET(value = GET_PREFERENCE_DETAIL)
    Observable<Response<KKHttpResult<PreferenceBean>>> getPreferenceDetail();

    /**
     * 开屏广告
     */
    @GET(value = GET_START_ADVITISEMENT)
    Observable<Response<KKHttpResult<List<AdvertisementBean>>>> getStartAdvTisement(@Query("advertiseKey") String advertiseKey);

    /**
     * 获取顶级经纪人数量
     */
    @GET(value = GET_TOPS_COUNT)
    Observable<Response<KKHttpResult<TopsCountBean>>> getTopsCount();

    /**
     * 顶级经纪人客户详情
     */
    @GET(value = GET_TOPS_CUSTOMER_DETAIL)
    Observable<Response<KKHttpResult<TopsCustomerDetailBean>>> getTopsCustomerDetail();

    /**
     * KBER
     */
    @GET(value = GET_TOPS_KBER_DETAIL)
    Observable<Response<KKHttpResult<KberDetailBean>>> getTopsKberDetail();

    /**
     * 介绍模版类型
     */
    @GET(value = "broker-service-api/v1/system/param/app:config:introduce-template-type:")
    Observable<Response<KKHttpResult<List<SystemConfig>>>> getTemplate();

    /**
     * 客服账号
     */
    @GET(value = "broker-service-api/v1/system/param/app:config:customer-service:customer")
    Observable<Response<KKHttpResult<List<SystemConfig>>>> getContactAccount();

    /**
     * 顶级经纪人广告列表
     */
    @GET(value = GET_TOPS_ADVERTISEMENT)
    Observable<Response<KKHttpResult<List<AdvertisementBean>>>> getTopsAdvertisement(@Query("advertiseKey") String advertiseKey, @Query("cityId") String cityId);

    /**
     * 全模糊查询
     *
     * @param keyWord  keyWord
     * @param cityIds  cityIds
     */
    @GET(value = "broker-service-api/v1/newHouse/homePageSearch")
    Observable<Response<KKHttpResult<List<BlurryMatchResult>>>> homePageSearch(@Query("keyword") String keyWord, @Query("cityIds") Long... cityIds);



    /**
     * Category and city filters travel as repeated query parameters. Retrofit writes one parameter
     * for each element of the List and of the varargs array, and it skips null elements. For
     * example, categorys [1, 2] and cityIds 5, 7 give
     * categorys=1&categorys=2&pageSize=20&pageIndex=1&cityIds=5&cityIds=7 when pageSize is 20 and
     * pageIndex is 1. Calling with no city ids sends no cityIds parameter at all. The varargs
     * parameter must stay last in the signature.
     */
    @GET(value = "broker-service-api/v1/newHouse/homePageSearchV2")
    Observable<Response<KKHttpResult<HomeBlurrySearchResult>>> homePageSearchV2(@Query("keyword") String keyWord, @Query("categorys") List<Integer> categorys, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex, @Query("cityIds") Long... cityIds);

    /**
     * Takes the same keyword, category list and paging arguments as homePageSearchV2 and returns
     * the same HomeBlurrySearchResult, but it has no city filter and calls the weidian matching
     * path. Each category in the List is sent as its own categorys parameter.
     */
    @GET(value = "broker-service-api/v1/weidian/matchWeiDian")
    Observable<Response<KKHttpResult<HomeBlurrySearchResult>>> matchWeiDian(@Query("keyword") String keyWord, @Query("categorys") List<Integer> categorys, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 房源搜索
     *
     * @param keyWord   keyWord
     * @param matchType matchType
     * @param cityIds   cityIds
     */
    @GET(value = "broker-service-api/v1/newHouse/houseSearch")
    Observable<Response<KKHttpResult<List<BlurryMatchResult>>>> houseSearch(@Query("keyword") String keyWord, @Query("matchType") String matchType, @Query("cityIds") Long... cityIds);

    /**
     * 房产新房模糊匹配
     *
     * @param keyWord      keyWord
     * @param newhouseType newhouseType
     * @param cityIds      cityIds
     */
    @GET(value = "broker-service-api/v1/newHouse/complement")
    Observable<Response<KKHttpResult<List<BlurryMatchResult>>>> matchNewHouse(@Query("keyword") String keyWord, @Query("newhouseTypes") Integer[] newhouseType, @Query("cityIds") Long... cityIds);


    /**
     * 房产小区模糊匹配
     *
     * @param keyWord keyWord
     * @param cityIds cityIds
     */
    @GET(value = "broker-service-api/v1/village/matchVillage")
    Observable<Response<KKHttpResult<List<BlurryMatchResult>>>> matchVillage(@Query("keyword") String keyWord, @Query("cityIds") Long... cityIds);


    /**
     * 房产二手房模糊匹配
     *
     * @param keyWord keyWord
     * @param cityIds cityIds
     */
    @GET(value = "broker-service-api/v1/houseSecond/matchHouseSecond")
    Observable<Response<KKHttpResult<List<BlurryMatchResult>>>> matchHouseSecond(@Query("keyword") String keyWord, @Query("cityIds") Long... cityIds);

    /**
     * 房产租房模糊匹配
     *
     * @param keyWord keyWord
     * @param cityIds cityIds
     */
    @GET(value = "broker-service-api/v1/houseRent/matchHouseRent")
    Observable<Response<KKHttpResult<List<BlurryMatchResult>>>> matchHouseRent(@Query("keyword") String keyWord, @Query("cityIds") Long... cityIds);

    /**
     * 新房列表
     */
    @POST(value = "broker-service-api/v1/newHouse/getNewHouseList")
    Observable<Response<KKHttpResult<WrapList<NewHouseItem>>>> getNewHouseList(@Body NewHouseSearch search);

    /**
     * 新房区域统计
     */
    @POST(value = "broker-service-api/v1/newHouse/getAreaCountNewHouse")
    Observable<Response<KKHttpResult<List<RegionBean>>>> getAreaCountNewHouse(@Body NewHouseSearch search);

    /**
     * 城市下的区域列表
     */
    @GET(value = "broker-service-api/v1/newHouse/getDistrictList")
    Observable<Response<KKHttpResult<List<Region>>>> getDistrictList(@Query("cityIds") Long... cityIds);

    /**
     * 分享新房资讯
     */
    @GET(value = "broker-service-api/v1/newHouse/newsLive/share/{newsLiveId}/{buildingId}")
    Observable<Response<KKHttpResult<NewsLiveShare>>> shareNewsLive(@Path("newsLiveId") long newsLiveId, @Path("buildingId") long buildingId);

    /**
     * 添加租房
     */
    @POST(value = "broker-service-api/v1/houseRent/addHouseRent")
    Observable<Response<KKHttpResult<Long>>> addHouseRent(@Body RentHouseItem item);

    /**
     * 编辑租房
     */
    @PUT(value = "broker-service-api/v1/houseRent/editHouseRent")
    Observable<Response<KKHttpResult<Boolean>>> editHouseRent(@Body RentHouseItem item);

    /**
     * 租房详情
     */
    @GET(value = "broker-service-api/v1/houseRent/getHouseRentDetail/{houseRentId}")
    Observable<Response<KKHttpResult<RentHouseItem>>> getHouseRentDetail(@Path("houseRentId") long houseRentId);

    /**
     * 租房列表
     */
    @POST(value = "broker-service-api/v1/houseRent/getHouseRentList")
    Observable<Response<KKHttpResult<WrapList<RentHouseItem>>>> getHouseRentList(@Body RentHouseSearch search);

    /**
     * 微店租房列表
     */
    @GET(value = "broker-service-api/v1/houseRent/getHouseRentVdianList")
    Observable<Response<KKHttpResult<WrapList<RentHouseItem>>>> getHouseRentVdianList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 添加二手房
     */
    @POST(value = "broker-service-api/v1/houseSecond/addHouseSecond")
    Observable<Response<KKHttpResult<Long>>> addHouseSecond(@Body SecondHouseItem item);

    /**
     * 编辑二手房
     */
    @PUT(value = "broker-service-api/v1/houseSecond/editHouseSecond")
    Observable<Response<KKHttpResult<Boolean>>> editHouseSecond(@Body SecondHouseItem item);

    /**
     * 二手房详情
     */
    @GET(value = "broker-service-api/v1/houseSecond/getHouseSecondDetail/{houseSecondId}")
    Observable<Response<KKHttpResult<SecondHouseItem>>> getHouseSecondDetail(@Path("houseSecondId") long houseSecondId);

    /**
     * 二手房列表
     */
    @POST(value = "broker-service-api/v1/houseSecond/getHouseSecondList")
    Observable<Response<KKHttpResult<WrapList<SecondHouseItem>>>> getHouseSecondList(@Body SecondHouseSearch search);

    /**
     * 微店二手房列表
     */
    @GET(value = "broker-service-api/v1/houseSecond/getHouseSecondVdianList")
    Observable<Response<KKHttpResult<WrapList<SecondHouseItem>>>> getHouseSecondVdianList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 小区详情
     */
    @GET(value = "broker-service-api/v1/village/getVillageDetailById/{villageId}")
    Observable<Response<KKHttpResult<VillageItem>>> getVillageDetailById(@Path("villageId") long villageId);

    /**
     * 小区列表
     */
    @POST(value = "broker-service-api/v1/village/getVillageList")
    Observable<Response<KKHttpResult<WrapList<VillageItem>>>> getVillageList(@Body VillageSearch search);

    /**
     * 微店小区列表
     */
    @GET(value = "broker-service-api/v1/village/getVillageVdianList")
    Observable<Response<KKHttpResult<WrapList<VillageItem>>>> getVillageVdianList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 按类型获取字典
     */
    @GET(value = "broker-service-api/v1/village/getDictionaryByItemType/{itemType}")
    Observable<Response<KKHttpResult<List<SearchCondition>>>> getDictionaryByItemType(@Path("itemType") String itemType);

    /**
     * 获取标签
     */
    @GET(value = "broker-service-api/v1/village/getLabels")
    Observable<Response<KKHttpResult<List<LabelDTO>>>> getLabels(@Query("targetType") int targetType, @Query("labelType") int labelType);

    /**
     * 更新经纪人提示状态
     */
    @PUT("broker-service-api/v1/weidian/updateBrokerCue/{cueType}")
    Observable<Response<KKHttpResult<Boolean>>> updateBrokerCue(@Path("cueType") int cueType);

    /**
     * 获取经纪人提示
     */
    @GET(value = "broker-service-api/v1/weidian/getBrokerCue")
    Observable<Response<KKHttpResult<List<BrokerCueDTO>>>> getBrokerCue();

    /**
     * 微店当前数据
     */
    @GET(value = "broker-service-api/v1/weidian/getBrokerWeiDianNowData")
    Observable<Response<KKHttpResult<WeiDianNowData>>> getBrokerWeiDianNowData();

    /**
     * 待办列表
     */
    @GET(value = "broker-service-api/v1/weidian/listToDo")
    Observable<Response<KKHttpResult<TodoList>>> listToDo();

    /**
     * 获取筛选界面选择城市列表
     */
    @GET(value = "broker-service-api/v1/building/citySelectList")
    Observable<Response<KKHttpResult<List<CityListBean>>>> getSelectCityList(@Query("selectCityId") int selectCityId);

    /**
     * 筛选条件
     */
    @GET(value = "broker-service-api/v1/building/searchFilters")
    Observable<Response<KKHttpResult<List<SelectFilterBean>>>> getSelectFilter(@Query("cityId") int cityId, @Query("jumpType") int jumpType);

    /**
     * 跟进列表
     */
    @GET(value = FOLLOWLIST)
    Observable<Response<KKHttpResult<CustomerFollowDetailOut>>> getFollowList(@Path("customerId") int customerId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获取该客户下匹配项目列表
     *
     * @param customerId 客户id
     * @param cityId     城市id
     */
    @GET(value = BUILDING_MATCH_CUSTOMER)
    Observable<Response<KKHttpResult<List<BuildingBasicDTO>>>> getMatchBuildings(@Query("customerId") int customerId, @Query("cityId") int cityId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获取跨城市需求匹配的项目列表
     */
    @GET(value = BUILDING_MATCH_CUSTOMER_CROSS)
    Observable<Response<KKHttpResult<List<CrossCityBuildingMatchListVO>>>> getCrossMatchBuildings(@Path("demandId") int demandId, @Path("purchaseId") int purchaseId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);


    /**
     * Asks for network projects that match a purchase demand, with purchaseId as a long query
     * parameter plus page index and size. The cross-city variant above puts its ids in the path
     * instead, so the two calls cannot share one URL builder.
     */
    @GET(value = NETWORK_BUILDING_MATCH_CUSTOMER)
    Observable<Response<KKHttpResult<List<NetworkBuildingMatchVO>>>> getNetworkMatchBuildings(@Query("purchaseId") long purchaseId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);


    /**
     * 获取该项目下匹配客户列表
     */
    @GET(value = CUSTOMER_MATCH_LIST)
    Observable<Response<KKHttpResult<List<CustomerListItemBean>>>> getMatchCustomers(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("buildingId") int buildingId);

    /**
     * 客户消息标签
     */
    @GET(value = MESSAGE_NOTIFY_TAG)
    Observable<Response<KKHttpResult<BaseNetListBean<MessageTagBean>>>> getMessageTag(@Query("customerIds") List<String> customerIds);

    /**
     * 消息列表
     */
    @GET(value = MESSAGE_NOTIFY_LIST)
    Observable<Response<KKHttpResult<NotifyMessageOut>>> notifyList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("bizType") int bizType);

    /**
     * 设置消息已读
     */
    @PUT(value = MESSAGE_NOTIFY_SETREAD)
    Observable<Response<KKHttpResult<Integer>>> setRead(@Path("msgId") long msgId);

    /**
     * 消息全部已读
     */
    @PUT(value = MESSAGE_NOTIFY_SETALLREAD)
    Observable<Response<KKHttpResult<Integer>>> setAllRead(@Path("bizType") int bizType);

    /**
     * 按消息明细设置已读
     */
    @PUT(value = MESSAGE_NOTIFY_SETREAD_MSGDETAIL_ID)
    Observable<Response<KKHttpResult<Integer>>> setMessageReadByMsgDetailId(@Path("msgDetailId") long msgDetailId);

    /**
     * 消息列表 菜单
     */
    @GET(value = "broker-service-api/v1/message/menu")
    Observable<Response<KKHttpResult<List<MessageMenu>>>> notifyMenuList();

    /**
     * 消息全部已读
     */
    @PUT(value = "broker-service-api/v1/message/setAllRead")
    Observable<Response<KKHttpResult<Integer>>> readAllMessage(@Body String fromSource);

    /**
     * 添加跟进
     */
    @POST(value = FOLLOWATTACH)
    Observable<Response<KKHttpResult<Integer>>> addFollowAttach(@Body RequestBody body);

    /**
     * 跟进列表【项目】
     */
    @GET(value = FOLLOWBUILDINGLIST)
    Observable<Response<KKHttpResult<List<FollowBuilding>>>> getFollowBuildings(@Path("customerId") int customerId);

    /**
     * 发给客户的房源列表
     */
    @GET(value = CUSTOMER_SENTHOUSELIST)
    Observable<Response<KKHttpResult<List<FollowBuilding>>>> getSentHouseList(@Path("customerId") int customerId);

    /**
     * 删除跟进
     */
    @DELETE(value = FOLLOWDELETE)
    Observable<Response<KKHttpResult<Boolean>>> deleteFollow(@Path("followId") int followId);

    /**
     * 添加跟进提醒
     */
    @POST(value = FOLLOWREMIND)
    Observable<Response<KKHttpResult<Integer>>> addFollowRemind(@Body RequestBody body);


    /**
     * 新项目筛选列表
     */
    @POST(value = "broker-service-api/v1/building/newBuildingList")
    Observable<Response<KKHttpResult<List<NewBuildingBean>>>> getNewBuildingList(@Body NewBuildingParamBean paramBean);


    /**
     * 新项目筛选统计
     */
    @POST(value = "broker-service-api/v1/building/countProjectByDistrict")
    Observable<Response<KKHttpResult<List<RegionBean>>>> countProjectByDistrict(@Body NewBuildingParamBean paramBean);

    /**
     * 获取经纪人短信报备内容
     */
    @POST(value = "broker-service-api/v1/brokerHouseManage/getAgentShortMessageReportContent")
    Observable<Response<KKHttpResult<AgentShortMessageReport>>> getAgentMessage(@Body AddCustomerAndRecommendBean addCustomerAndRecommendBean);

    /**
     * 经纪人数及分享访客数统计
     */
    @GET(value = "broker-service-api/v1/share/getBrokerCountAndShareVisitorCount")
    Observable<Response<KKHttpResult<ShareAndVisitorCountBean>>> getBrokerCountAndShareVisitorCount();


    /**
     * 微信分享记录
     */
    @POST(value = "broker-service-api/v1/houseshare/getShareHousesInfoList")
    Observable<Response<KKHttpResult<List<WechatShareRecordBean>>>> getWechatShareRecord(@Body WechatShareRecordParam param);

    /**
     * 上传微信分享记录
     */
    @POST(value = "broker-service-api/v1/houseshare/getHouseShareURL/v2/{houseId}/{houseType}")
    Observable<Response<KKHttpResult<Boolean>>> uploadWechatShareRecord(@Path("houseId") long houseId, @Path("houseType") int houseType);

    /**
     * 获取房源分享链接
     */
    @GET(value = "broker-service-api/v1/houseshare/getHouseShareURL/v2/{houseId}/{houseType}/{projectId}")
    Observable<Response<KKHttpResult<String>>> getHouseShareURLV2(@Path("houseId") long houseId, @Path("houseType") int houseType, @Path("projectId") int projectId);

    /**
     * 分享房源信息
     */
    @GET(value = "broker-service-api/v1/houseshare/house")
    Observable<Response<KKHttpResult<ShareHouseInfo>>> getShareHouseUrl(@Query("resourceId") long resourceId, @Query("houseType") int houseType);

    /**
     * 分享访客列表
     */
    @GET(value = "broker-service-api/v1/houseshare/listHouseShare")
    Observable<Response<KKHttpResult<HouseShareBizDTO>>> getShareVisitorList(@Query("houseId") long houseId, @Query("brokerId") long brokerId, @Query("houseType") int houseType, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 按openId获取分享记录
     */
    @GET(value = "broker-service-api/v1/houseshare/getHouseShareListByOpenId/{houseId}/{houseType}/{openId}")
    Observable<Response<KKHttpResult<List<CustomerHouseShare>>>> getHouseShareListByOpenId(@Path("houseId") long houseId, @Path("houseType") int houseType, @Path("openId") String openId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 访客浏览记录
     */
    @GET(value = "broker-service-api/v1/houseshare/getHouseShareListByOpenId/v2/{houseType}/{openId}")
    Observable<Response<KKHttpResult<WechatHouseShareVisitDetail>>> getVisitorVisitRecord(@Path("houseType") long houseType, @Path("openId") String openId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 微信访客浏览路径
     */
    @GET(value = "broker-service-api/v1/houseshare/getHouseShareList/{houseShareVisitId}")
    Observable<Response<KKHttpResult<VisitorVisitPathBean>>> getWechatVisitorPath(@Path("houseShareVisitId") long houseShareVisitId);

    /**
     * 微信访客记录
     */
    @GET(value = "broker-service-api/v1/houseshare/getHouseShareDetailById/{houseShareId}")
    Observable<Response<KKHttpResult<WechatVisitorRecordBean>>> getWechatVisitorRecord(@Path("houseShareId") long houseShareId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 微信客户列表
     */
    @GET(value = "broker-service-api/v1/houseshare/getWeixinCustomerList")
    Observable<Response<KKHttpResult<WxCustomerListBean>>> getWeixinCustomerList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 微信客户列表
     */
    @GET(value = "broker-service-api/v1/houseshare/getWeixinCustomerListV2")
    Observable<Response<KKHttpResult<WxCustomerListBean>>> getWeixinCustomerListV2(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("keyword") String keyword);

    /**
     * 微信头像列表
     */
    @GET(value = "broker-service-api/v1/houseshare/getWeixinHeadImgList")
    Observable<Response<KKHttpResult<HomeWeChatHead>>> getWeixinHeadImgList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 未读访问数
     */
    @GET(value = "broker-service-api/v1/houseshare/unReadHouseShareVisitCountByType")
    Observable<Response<KKHttpResult<List<UnRead>>>> getUnRead();

    /**
     * 分享统计
     */
    @GET(value = "broker-service-api/v1/houseshare/shareCount")
    Observable<Response<KKHttpResult<BrokerShareCountDTO>>> shareCount();

    /**
     * 热门项目列表
     */
    @GET(value = BUILDING_hotSearchBuildingList)
    Observable<Response<KKHttpResult<List<BuildingBasicDTO>>>> getHotSearchBuildingList(@Query("regionId") int regionId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 项目筛选条件
     */
    @GET(value = BUILDING_buildingSelectList)
    Observable<Response<KKHttpResult<List<BuildingSelectBean>>>> getBuildingSelectList(@Query("selectCityId") int selectCityId, @Query("jumpType") int jumpType);

    /**
     * 网络项目筛选条件
     */
    @GET(value = NETWORK_buildingSelectList)
    Observable<Response<KKHttpResult<List<BuildingSelectBean>>>> getNetworkBuildingSelectList(@Query("selectCityId") int selectCityId, @Query("jumpType") int jumpType);


    /**
     * 补充项目列表
     */
    @GET(value = BUILDING_SEARCH_complement)
    Observable<Response<KKHttpResult<BaseNetListBean<HotBuildingVo>>>> getComplement(@Query("searchQuery") String searchQuery, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("cityId") Integer cityId);

    /**
     * 项目佣金
     */
    @GET(value = BUILDING_Commission)
    Observable<Response<KKHttpResult<String>>> getCommission(@Query("buildingIds") String buildingIds);


    /**
     * 筛选界面筛选设置界面
     */
    @GET(value = BUILDING_buildingFilterTypeDetail)
    Observable<Response<KKHttpResult<BuildingFilterTypeVO>>> getBuildingFilterTypeDetail(@Query("regionId") int regionId, @Query("jumpType") int jumpType,
                                                                               @Header("api_force_update") String forceUpdate, @Header(value = "Cache-Control") String cacheControl);

    /**
     * 我的项目收藏列表
     */
    @GET(value = "broker-service-api/v1/building/myBuildingListV2")
    Observable<Response<KKHttpResult<List<BuildingFavorListDTO>>>> getMyAllFavorList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 收藏项目列表
     */
    @GET(value = BUILDING_myBuildingList)
    Observable<Response<KKHttpResult<List<MyBuildingDetailDTO>>>> getMyBuildingList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 筛选的总列表
     */
    @GET(value = BUILDING_buildingList)
    Observable<Response<KKHttpResult<List<BuildingBasicDTO>>>> getBuildingList(@QueryMap Map<String, Object> queryMap);


    /**
     * 网络项目 筛选的总列表
     */
    @GET(value = NETWORK_buildingList)
    Observable<Response<KKHttpResult<BaseNetListBean<NetworkListBean>>>> getNetworkBuildingList(@QueryMap Map<String, Object> queryMap);

    /**
     * 原生筛选的总列表
     */
    @GET(value = BUILDING_native_buildingList)
    Observable<Response<KKHttpResult<List<BuildingBasicDTO>>>> getNativeBuildingList(@QueryMap Map<String, Object> queryMap);


    /**
     * 获取附近的项目列表
     */
    @GET(value = BUILDING_nearbyBuildingList)
    Observable<Response<KKHttpResult<List<BuildingBasicDTO>>>> getNearbyBuildings(@Query("buildingId") int buildingId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 按位置获取附近的项目
     */
    @GET(value = "broker-service-api/v1/building/searchProjectByPosition")
    Observable<Response<KKHttpResult<List<NewBuildingBean>>>> getNearbyBuildingList(@Query("projectId") long projectId, @Query("distance") int distance, @Query("maxFetchSize") int maxFetchSize);

    /**
     * 项目收藏状态修改
     */
    @POST(value = BUILDING_collectionBuilding)
    Observable<Response<KKHttpResult<Boolean>>> collectionBuilding(@Body RequestBody map);
    /**
     * Posts to the same collectionBuildingV3 path as collectionBuilding(RequestBody), despite its
     * name. Its Map body goes through the Retrofit converter configured for the app, while the
     * RequestBody overload is sent unchanged. Both forms hit the same endpoint, so the converter's
     * output for this Map has to match the body callers build by hand.
     */
    @POST(value = BUILDING_collectionBuilding)
    Observable<Response<KKHttpResult<Boolean>>> collectionBuildingV2(@Body Map<String, Object> map);

    /**
     * Java picks between the collectionBuilding overloads by argument type, and that choice also
     * picks the endpoint. Passing a Map<String, Object> reaches the collectionBuildingV2 path,
     * while passing a RequestBody reaches BUILDING_collectionBuilding, which is the V3 path.
     * Changing a caller's argument type therefore silently changes which server path it calls.
     */
    @POST(value = "broker-service-api/v1/building/collectionBuildingV2")
    Observable<Response<KKHttpResult<Boolean>>> collectionBuilding(@Body Map<String, Object> map);

    /**
     * 批量收藏项目
     */
    @POST(value = "broker-service-api/v1/building/collectionBuildings")
    Observable<Response<KKHttpResult<Boolean>>> collectionBuildings(@Body List<CollectionBuilding> buildings);

    /**
     * 取消推荐计划
     */
    @POST(value = BUILDING_CANCELSCHEDULERECOMMEND)
    Observable<Response<KKHttpResult<Boolean>>> cancelScheduleRecommend(@Body RequestBody map);

    /**
     * 搜索项目列表
     */
    @GET(value = BUILDING_SEARCH_BUILD_LIST)
    Observable<Response<KKHttpResult<BaseNetListBean<BuildingBasicDTO>>>> getBuildSearchList(@Query("searchQuery") String searchQuery, @Query("buildingFilterType")
            String buildingFilterType, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("cityId") Integer cityId);

    /**
     * 搜索项目列表
     */
    @GET(value = BUILDING_SEARCH_BUILD_LIST)
    Observable<Response<KKHttpResult<BaseNetListBean<BuildingBasicDTO>>>> getSearchedBuildings(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("searchQuery") String searchQuery,
                                                                                 @Query("cityId") int cityId, @Query("agentFilter") int agentFilter);

    /**
     * V2 搜索项目列表
     */
    @GET(value = NETWORK_BUILDING_SEARCH_LIST)
    Observable<Response<KKHttpResult<AllSourceSearchBean>>> getBuildSearchListV2(@Query("searchQuery") String searchQuery, @Query("buildingFilterType")
            String buildingFilterType, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("cityId") Integer cityId);

    /**
     * 搜索项目列表
     */
    @GET(value = BUILDING_SEARCH_BUILD_LIST_INDEX)
    Observable<Response<KKHttpResult<BaseNetListBean<BuildingBasicDTO>>>> queryBuildingList(@Query("searchQuery") String searchQuery,
                                                                                 @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("cityId") int cityId);

    /**
     * 搜索点击统计
     */
    @PUT(value = BUILDING_SEARCH_BUILD_POINT)
    Observable<Response<KKHttpResult<String>>> buildSearchOnclickPoint(@Path(value = "buildingId") int buildingId);

    /**
     * 热门搜索项目列表
     */
    @GET(value = BUILDING_SEARCH_BUILD_HOTLIST)
    Observable<Response<KKHttpResult<BaseNetListBean<HotBuildingBean>>>> getHotBuildSearchList(@Query("cityId") int cityId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获取客户列表排序类型
     */
    @GET(value = CUSTOMER_sortTypes)
    Observable<Response<KKHttpResult<List<ResultListSortTypeDTO>>>> getSortTypes();

    /**
     * 事件埋点
     */
    @POST(value = "broker-service-api/v1/share/buriedPoint")
    Observable<Response<KKHttpResult<Boolean>>> buriedPoint(@Body BuriedPointParamBean paramBean);

    /**
     * 删除客户
     */
    @DELETE(value = CUSTOMER_DEL)
    Observable<Response<KKHttpResult<Boolean>>> delCustomer(@Path("customerId") int customerId);


    /**
     * 全量客户列表
     *
     * @param pageIndex  当前页码
     * @param pageSize   页面容量
     * @param keyWord    搜索参数
     */
    @GET(value = CUSTOMERSEARCH)
    Observable<Response<KKHttpResult<CustomerListBean>>> getCustomerSearch(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("query") String keyWord);

    /**
     * 客户列表
     */
    @GET(value = CUSTOMERLIST)
    Observable<Response<KKHttpResult<CustomerListBean>>> getCustomerApplyList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("sortType") int sortType, @Query("filterType") int filterType);

    /**
     * 查询客户简单详情
     *
     * @param customerId 客户Id
     */
    @GET(value = CUSTOMERDETONLYDETAIL)
    Observable<Response<KKHttpResult<BrokerCustomerDTOBean>>> getCustomerInfo(@Path("customerId") int customerId);

    /**
     * 查询客户详情
     *
     * @param customerId 客户Id
     * @param source     来源
     */
    @GET(value = CUSTOMERDETAILAPP)
    Observable<Response<KKHttpResult<BrokerCustomer4AppVO>>> getCustomerDetail(@Path("customerId") int customerId, @Query("source") int source);


    /**
     * 新建单独客户信息
     *
     * @param body 请求体
     */
    @POST(value = CUSTOMER_ADD)
    Observable<Response<KKHttpResult<CustomerAddResultDTO>>> addCustomer(@Body RequestBody body);

    /**
     * 添加客户需求
     */
    @POST
    Observable<Response<KKHttpResult<ResultDemandIdDTO>>> addDemand(@Url String url, @Body RequestBody body);

    /**
     * 修改客户需求
     */
    @PUT
    Observable<Response<KKHttpResult<Boolean>>> updateDemand(@Url String url, @Body RequestBody body);

    /**
     * 客户需求详情
     */
    @GET
    Observable<Response<KKHttpResult<Object>>> getDemandDetail(@Url String url);

    /**
     * 买房需求匹配的项目列表
     */
    @GET
    Observable<Response<KKHttpResult<BaseNetListBean<CustomerPurchaseDemandDTO>>>> getBuyHouseList(@Url String url, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                                                                 @Query("matchType") int matchType, @Query("cityId") int cityId, @Query("isComplete") boolean isComplete);

    /**
     * 获取筛选界面选择客户区域列表
     *
     * @param cityId 城市id
     */
    @GET(value = CUSTOMER_REGIONLIST)
    Observable<Response<KKHttpResult<List<RegionNameAndId>>>> getRegionList(@Query("cityId") int cityId);


    /**
     * 获取客户列表
     *
     * @param customerType  客户类型
     * @param customerLabel 客户的标签id
     */
    @GET(value = "broker-service-api/v1/customerV6/list")
    Observable<Response<KKHttpResult<List<BrokerCustomer>>>> getCustomerListV6(@Query("type") int customerType, @Query("labelId") Integer customerLabel);

    /**
     * 停止委托
     *
     * @param customerId 客户id
     */
    @POST(value = CUSTOMER_STOPENTRUST)
    Observable<Response<KKHttpResult<Boolean>>> stopEntrust(@Path(value = "customerId") long customerId);


    /**
     * 查询客户标签类型列表
     */
    @GET(value = "broker-service-api/v1/customerLabel/getCustomerLabelList")
    Observable<Response<KKHttpResult<List<BrokerCustomerLabel>>>> getCustomerLabelList();


    /**
     * 新建/编辑标签
     *
     * @param labelPost LabelPost
     */
    @POST(value = "broker-service-api/v1/customerLabel/edit")
    Observable<Response<KKHttpResult<Boolean>>> customerLabelEdit(@Body BrokerLabelPost labelPost);


    /**
     * 删除标签
     */
    @DELETE(value = "broker-service-api/v1/customerLabel")
    Observable<Response<KKHttpResult<Boolean>>> customerLabelDelete(@Query("labelId") long labelId);

    /**
     * 获取城市列表
     */
    @GET(value = HOMEPAGE_OPENCITYLIST)
    Observable<Response<KKHttpResult<List<OpenCityVO>>>> getOpenCityList(@Header(value = "api_force_update") String forceUpdate, @Header(value = "Cache-Control") String cacheControl);

    /**
     * 开放城市列表
     */
    @GET(value = GET_OPEN_CITY_LIST)
    Observable<Response<KKHttpResult<List<CityItem>>>> getOpenCityList(@QueryMap Map<String, String> map);

    /**
     * 热门开放城市列表
     */
    @GET(value = "broker-service-api/v1/brokerLandingPage/hotOpenCityList")
    Observable<Response<KKHttpResult<List<CityItem>>>> hotOpenCityList();

    /**
     * 注销
     */
    @POST(value = "oauth/Authorization/RemoveAccessToken")
    Observable<Response<KKHttpResult<Boolean>>> loginOut(@Body Map<String, String> stringStringMap);

    /**
     * 登录接口 获取token
     */
    @POST(value = "oauth/Authorization/Login")
    Observable<Response<KKHttpResult<LoginInfoBean>>> checkPassWord(@Body Map<String, String> stringStringMap);

    /**
     * 发送修改经纪人手机号验证码
     */
    @POST(value = "broker-center-api/v1/broker/sendChangeBrokerPhoneCode")
    Observable<Response<KKHttpResult<Boolean>>> sendChangeBrokerPhoneCode(@Body ModifyPhoneParamBean paramBean);

    /**
     * 修改经纪人手机号
     */
    @PUT(value = "broker-center-api/v1/broker/changeBrokerPhone")
    Observable<Response<KKHttpResult<Boolean>>> changeBrokerPhone(@Body ModifyPhoneParamBean paramBean);

    /**
     * 邀请奖励列表
     */
    @GET
    Observable<Response<KKHttpResult<List<InviteAwardBag>>>> getInvitationBagList(@Url String url);

    /**
     * 邀请信息
     */
    @GET
    Observable<Response<KKHttpResult<InviteAwardInfo>>> getInvitationInfo(@Url String url);

    /**
     * 上传文件
     */
    @Multipart
    @POST
    Observable<Response<KKHttpResult<String>>> upload(@Url String key, @Part MultipartBody.Part file);

    /**
     * 上传多个文件
     */
    @Multipart
    @POST
    Observable<Response<KKHttpResult<List<String>>>> uploadFiles(@Url String key, @Part List<MultipartBody.Part> files);

    /**
     * 上传私有文件
     */
    @Multipart
    @POST
    Observable<Response<KKHttpResult<String>>> uploadPrivate(@Url String key, @Part MultipartBody.Part file);

    /**
     * 动态素材
     */
    @GET(value = "broker-service-api/v1/share/buildingDynamic/v2/{projectId}")
    Observable<Response<KKHttpResult<BuildingDynamicBean>>> getBuildingDynamic(@Path("projectId") long projectId);

    /**
     * 动态素材文案
     */
    @GET(value = "broker-service-api/v1/building/dynamic/share/{projectId}/{dynamicId}")
    Observable<Response<KKHttpResult<DynamicBuilding>>> getShareBuilding(@Path("projectId") int projectId, @Path("dynamicId") int dynamicId);

    /**
     * 上传经纪人查看分享动态
     */
    @PUT(value = "broker-service-api/v1/building/building/dynamicViews/{buildingType}/{buildingId}")
    Observable<Response<KKHttpResult<Boolean>>> dynamicRecord(@Path("buildingType") int buildingType, @Path("buildingId") int buildingId);

    /**
     * 红包详情
     */
    @GET(value = "broker-service-api/v1/building/package/detail")
    Observable<Response<KKHttpResult<RedPacketDetails>>> getRedPacketDetails(@Query("redPackageId") long redPackageId, @Query("redPackageDetailId") long redPackageDetailId, @Query("buildingId") long buildingId);

    /**
     * 打开红包
     */
    @POST(value = "broker-service-api/v1/building/package/open")
    Observable<Response<KKHttpResult<RedPacketDetails>>> openRedPacket(@Body PostRedPacket postRedPacket);

    /**
     * 案例列表
     */
    @GET(value = RECOMMEND_CHOOSE_CASE_INFO)
    Observable<Response<KKHttpResult<BaseNetListBean<CaseInfoBean>>>> getCaseInfoList(@Query("buildingId") int buildingId, @Query("areaId") Integer areaId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 案例所在区域
     */
    @GET(value = RECOMMEND_CASE_PROVINCE_CITY)
    Observable<Response<KKHttpResult<List<CaseProvinceBean>>>> getCaseProvinceInfo(@Query("buildingId") int buildingId);


    /**
     * 微店新房列表
     */
    @GET(value = "broker-service-api/v1/newHouse/getBuildingVdianList")
    Observable<Response<KKHttpResult<WrapList<NewHouseItem>>>> getMyBuildingListVdian(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("category") int category);

    /**
     * 上报视频播放
     */
    @POST(value = "broker-service-api/v1/brokerLandingPage/video/open")
    Observable<Response<KKHttpResult<Void>>> upLoadVideoPlayNum(@Body Map<String, Object> uploadVideo);

    /**
     * 按手机号检查客户
     *
     * @param body 请求参数
     */
    @POST(value = "broker-service-api/v1/customer/v2/checkCustomerByPhone")
    Observable<Response<KKHttpResult<CheckCustomerBean>>> checkPhoneNumber(@Body Map body);

    /**
     * 按openId检查客户
     *
     * @param paramBean 请求参数
     */
    @POST(value = "broker-service-api/v1/customer/checkCustomerByOpenId")
    Observable<Response<KKHttpResult<CheckCustomerByOpenIdBean>>> checkCustomerByOpenId(@Body CheckCustomerByOpenIdParamBean paramBean);

    /**
     * 添加客户并推荐项目
     *
     * @param body 请求参数
     */
    @POST(value = BROKER_ADDCUSTOMER_PRODUCTAGGREGATE)
    Observable<Response<KKHttpResult<List<RecommendedBuildingInfo>>>> addCustomerAndRecommendProductAggregate(@Body RequestBody body);

    /**
     * 资讯栏目
     */
    @GET(value = "broker-service-api/v1/article/columns")
    Observable<Response<KKHttpResult<List<ArticleColumn>>>> getArticleColumn();

    /**
     * 资讯列表
     */
    @GET(value = "broker-service-api/v1/article/news-list")
    Observable<Response<KKHttpResult<ArticleWrapList<ArticleItem>>>> getArticleList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("keyWords") String keyWords,
                                                                                  @Query("cityId") String cityId, @Query("columnId") int columnId, @Query("latestDate") String latestDate);

    /**
     * 落地页资讯列表
     */
    @GET(value = "broker-service-api/v1/article/landingPage")
    Observable<Response<KKHttpResult<WrapList<ArticleItem>>>> getArticleList(@Query("cityId") String cityId, @Query("type") int type, @Query("pageSize") int pageSize);

    /**
     * Third getArticleList overload. It sends every map entry as a query parameter on the article
     * list path and returns a plain List of ArticleItem, with no WrapList or ArticleWrapList
     * envelope. Retrofit turns each value into a string and throws IllegalArgumentException if any
     * key or value is null, so the caller must leave out unset filters rather than put nulls in
     * the map. For example, {pageIndex=1, cityId="3"} becomes pageIndex=1&cityId=3.
     */
    @GET(value = "broker-service-api/v1/article/list")
    Observable<Response<KKHttpResult<List<ArticleItem>>>> getArticleList(@QueryMap Map<String, Object> map);

    /**
     * 最新资讯数
     */
    @POST(value = "broker-service-api/v1/article/news-list/latest-count")
    Observable<Response<KKHttpResult<Integer>>> getNewsCount(@Body Map<String, String> map);

    /**
     * 资讯详情
     */
    @GET(value = "broker-service-api/v1/article/{id}")
    Observable<Response<KKHttpResult<ArticleItem>>> getArticleDetails(@Path("id") int id);

    /**
     * 上报资讯浏览
     */
    @GET(value = "broker-service-api/v1/article/{id}/view")
    Observable<Response<KKHttpResult<Boolean>>> upLoadArticleView(@Path("id") long id);

    /**
     * 收藏/取消收藏资讯
     */
    @PUT(value = "broker-service-api/v1/article/{articleId}/collect")
    Observable<Response<KKHttpResult<Boolean>>> collectArticle(@Path("articleId") long articleId, @Query("isCancel") int isCancel);

    /**
     * 转发资讯
     */
    @PUT(value = "broker-service-api/v1/article/{articleId}/forward")
    Observable<Response<KKHttpResult<Boolean>>> forwardArticle(@Path("articleId") long articleId);

    /**
     * 收藏的资讯
     */
    @GET(value = "broker-service-api/v1/article/collected")
    Observable<Response<KKHttpResult<WrapList<ArticleItem>>>> getCollegeArticle(@Query("collectType") int collectType, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 资讯评论列表
     */
    @GET(value = "broker-service-api/v1/article/comments")
    Observable<Response<KKHttpResult<WrapList<ArticleComment>>>> getArticleComment(@Query("articleId") int articleId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 发表评论
     */
    @POST(value = "broker-service-api/v1/article/comment")
    Observable<Response<KKHttpResult<Integer>>> addArticleComment(@Body PostComment postComment);

    /**
     * 删除评论
     */
    @DELETE(value = "broker-service-api/v1/article/comment/{commentId}")
    Observable<Response<KKHttpResult<Boolean>>> deleteArticleComment(@Path("commentId") int commentId);

    /**
     * 评论点赞/取消点赞
     */
    @PUT(value = "broker-service-api/v1/article/comment/{commentId}/like")
    Observable<Response<KKHttpResult<Boolean>>> favourCommentRemote(@Path("commentId") int commentId, @Query("isCancel") int isCancel);

    /**
     * 评论回复列表
     */
    @GET(value = "broker-service-api/v1/article/replies")
    Observable<Response<KKHttpResult<WrapList<ArticleCommentReply>>>> getArticleReply(@Query("commentId") Integer commentId, @Query("lastReplyId") Integer lastReplyId, @Query("pageSize") int pageSize);

    /**
     * 发表回复
     */
    @POST(value = "broker-service-api/v1/article/reply")
    Observable<Response<KKHttpResult<Integer>>> addArticleReply(@Body PostReply postReply);

    /**
     * 删除回复
     */
    @DELETE(value = "broker-service-api/v1/article/reply/{replyId}")
    Observable<Response<KKHttpResult<Boolean>>> deleteArticleReply(@Path("replyId") int replyId);

    /**
     * 推荐话题
     */
    @GET(value = "broker-service-api/v1/article/recommendTopics")
    Observable<Response<KKHttpResult<List<LabelBean>>>> getRecommendTopics(@Query("cityId") int cityId);

    /**
     * 搜索资讯
     */
    @GET(value = "broker-service-api/v1/share/article/search")
    Observable<Response<KKHttpResult<WrapList<ArticleItem>>>> searchArticle(@QueryMap Map<String, Object> map);

    /**
     * 搜索话题
     */
    @GET(value = "broker-service-api/v1/share/article/topic/search")
    Observable<Response<KKHttpResult<WrapList<ArticleTopic>>>> searchArticleTopic(@Query("topicRecommendStatus") int topicRecommendStatus, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 话题详情
     */
    @GET(value = "broker-service-api/v1/share/article/topic/{topicId}")
    Observable<Response<KKHttpResult<ArticleTopic>>> getTopicDetails(@Path("topicId") int topicId);
}
