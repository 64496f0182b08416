/*
 * Holds the broker API endpoint URLs as public strings, built once when the lazily created
 * singleton is first requested. Each URL is one of two base hosts from AppProfile plus a fixed
 * path, except the push result page, which is read whole. Because the hosts are read only at
 * construction, later changes to the address configuration do not reach an instance already made.
 */
package com.kakao.topbroker.utils;

import com.telnono.main.baseplatform.Application.AppProfile;

/**
 * 旧版经纪人接口地址，和 {@link ConfigMe} 一样在第一次 getInstance 时按当前地址配置拼好
 */
public class UrlConfig {
    private static UrlConfig instance;

    /**
     * The first call builds the instance; every later call returns that same object and its URLs.
     */
    public static UrlConfig getInstance() {
        if (instance == null) {
            instance = new UrlConfig();
        }
        return instance;
    }

    private UrlConfig() {
    }

    /**
     * These two bases must stay above the URL fields, since instance initializers run in textual
     * order and the fields below read them.
     */
    private String TOPSALES_URL_STRING = AppProfile.getHttpAddress().getBroker_SERVER_HOST() + "/";
    private String TOPSALES_URL_STRING_NEW = AppProfile.getHttpAddress().getNew_Broker_SERVER_HOST() + "/";

    /**
     * Both bases already end in a slash, so every path here starts without one; old-host URLs use
     * TOPSALES_URL_STRING and new-host ones TOPSALES_URL_STRING_NEW.
     */
    public String completePhoneUrl = TOPSALES_URL_STRING + "BrokerApp/Account/CompletePhone";//补全手机号
    public String addCallUrl = TOPSALES_URL_STRING_NEW + "BrokerApp/CustomerApp/AddBrokerCustomerCallLogV1";//记录拨打客户电话
    public String customerDetailsUrl = TOPSALES_URL_STRING_NEW + "BrokerApp/CustomerApp/GetCustomerDetail/";//客户详情，后接客户id
    public String deleteCustomerUrl = TOPSALES_URL_STRING + "BrokerApp/CustomerApp/DeleteCustomer";//删除客户
    public String customerOrderUrl = TOPSALES_URL_STRING_NEW + "BrokerApp/CustomerApp/GetCustomerOrderList";//客户的订单
    public String followRecordUrl = TOPSALES_URL_STRING_NEW + "CustomerApp/GetCustomerFollowListV1";//跟进记录
    public String homePageTypesettingUrl = TOPSALES_URL_STRING_NEW + "BrokerApp/IndexApp/GetHomePageTypesetting";//首页精选排版
    public String adActionUrl = TOPSALES_URL_STRING_NEW + "AdActionLog/AddAdActionLog";//广告点击
    public String collectBuildingUrl = TOPSALES_URL_STRING + "BrokerApp/MyBuilding/SubmitFavBuilding";//收藏楼盘
    public String allBuildsUrl = TOPSALES_URL_STRING_NEW + "BrokerApp/BuildingApp/GetBuildingAllListV1";//搜索楼盘
    public String areaDetailListUrl = TOPSALES_URL_STRING_NEW + "BrokerApp/SystemApp/GetAreaDetailList";//城市的区域和板块
    public String buildingListUrl = TOPSALES_URL_STRING_NEW + "BrokerApp/BuildingApp/GetRecommendBuildingList";//可推荐的楼盘
    public String recommendCustomerUrl = TOPSALES_URL_STRING_NEW + "Broker/BrokerCustomer/AddCustomerAndPushV1";//推荐客户
    public String recommendDetailUrl = TOPSALES_URL_STRING_NEW + "BrokerApp/Apply/GetRecommendDetail";//推荐详情
    public String cancelApplyUrl = TOPSALES_URL_STRING_NEW + "BrokerApp/Apply/CancelApply";//取消申请
    public String recommendSubmitUrl = TOPSALES_URL_STRING_NEW + "BrokerApp/Apply/SubmitApplyV1";//提交申请
    public String applyDetailUrl = TOPSALES_URL_STRING_NEW + "BrokerApp/Apply/GetApplyDetailV1";//申请详情
    public String recommendResultUrl = AppProfile.getHttpAddress().getPushResultUrl();//推荐结果网页
}
