/*
 * Central store of server addresses and a few keys and sizes. Static fields are plain constants
 * that can be read without creating an instance. The endpoint URLs are instance fields, built once
 * when getInstance first constructs the lazily created singleton. Each reads a base host from
 * AppProfile.getHttpAddress() and appends a fixed path, so the URLs keep the hosts in effect at
 * that moment. Instance initializers run in declaration order, which is why each base string sits
 * above the fields that use it.
 */
package com.kakao.topbroker.utils;

import com.telnono.main.baseplatform.Application.AppProfile;

public class ConfigMe {
    /**
     * INTERNET_DOWN has the same value, 101, as ActivityForResultCode.RESULT__FROM_CONTACT.
     */
    public static final int INTERNET_DOWN = 101;
    public static final int MAKE_PHONE = 102;

    /**
     * Holds the single instance that getInstance returns; it is null until the first call.
     */
    public static ConfigMe instance;

    public static ConfigMe getInstance() {
        if (instance == null) {
            instance = new ConfigMe();
        }
        return instance;
    }

    private ConfigMe() {
    }

    /**
     * These statics do not depend on the singleton, and reading them never touches AppProfile.
     */
    public static float slidingOffset = 0.66666666f;
    public static int headSize = 300;
    public static int bgSize = 640;
    public static String app_key = "YOUR_APP_KEY";//线上
    public static String testin_key = "YOUR_TESTIN_KEY";//线上
    public static String mi_key = "YOUR_MI_KEY";
    /**
     * Per its note, aesKey encrypts the password when logging in to the points mall; nothing in
     * this class reads it.
     */
    public static String aesKey = "YOUR_AES_KEY";//积分商城登录时加密密码

    /**
     * Each base host gets a trailing slash here, so the endpoint paths below are appended without
     * a leading one: a host H gives TOPSALES_URL_STRING H/ and getIndexNewData
     * H/BrokerApp/IndexApp/GetBrokerHomeData.
     */
    public String TOPSALES_URL_STRING_NEW = AppProfile.getHttpAddress().getNew_Broker_SERVER_HOST() + "/";
    public String TOPSALES_URL_STRING = AppProfile.getHttpAddress().getBroker_SERVER_HOST() + "/";

    public String LOAN_URL_STRING = AppProfile.getHttpAddress().getLoanUrl() + "/";
    public String CLUB_URL_HOST_HOME = AppProfile.getHttpAddress().getCJZS_HOST() + "/";

    public String DECORATION_URL_STRING = AppProfile.getHttpAddress().getDecorationDetail() + "/";
    /**
     * Used as returned, with no slash added; creditsDetails below reads the same value.
     */
    public String SCORE_SHOP_URL = AppProfile.getHttpAddress().getPoint().getPointLogin();
    /**
     * The point base gets no trailing slash, so these paths start with one.
     */
    public String SCORE_SIGN_IN = AppProfile.getHttpAddress().getPoint().getPointUrl() + "/Point/SignIn";
    public String CHECK_SCORE_SIGN_IN = AppProfile.getHttpAddress().getPoint().getPointUrl() + "/Point/CheckSignIn";
    /**
     * Endpoints are split between the two broker hosts field by field. For example, getCountryList
     * uses the new host while getAddCustomer uses the old one, so moving a call to the other host
     * means changing only its prefix.
     */
    public String getIndexNewData = TOPSALES_URL_STRING + "BrokerApp/IndexApp/GetBrokerHomeData";
    // 获取选择国家区号列表
    public String getCountryList = TOPSALES_URL_STRING_NEW + "BrokerApp/Profile/GetCountryList";
    // 获取经纪人信息
    public String getBrokerInfo = TOPSALES_URL_STRING_NEW + "Profile/GetBrokerInfoV1";
    public String getHidePhoneRule = TOPSALES_URL_STRING + "BrokerApp/Account/GetHidePhoneRule";
    // 新增客户
    public String getAddCustomer = TOPSALES_URL_STRING + "BrokerApp/CustomerApp/AddCustomer";
    public String getSubmitFavBuilding = TOPSALES_URL_STRING + "BrokerApp/MyBuilding/SubmitFavBuilding";
    public String getMyApplyCustomer = TOPSALES_URL_STRING + "BrokerApp/Apply/GetMyApplyCustomer";
    // 根据城市ID获取公司列表
    public String getCompanyListByCity = TOPSALES_URL_STRING + "BrokerApp/BrokerCompanyApp/GetCompanyListByCity";
    public String getEditCompanyCode = TOPSALES_URL_STRING + "BrokerApp/Account/EditCompanyCode";//设置公司
    public String getOpenCityList = TOPSALES_URL_STRING + "BrokerApp/Profile/GetOpenCityList";
    public String getMyValidCustomerList = TOPSALES_URL_STRING + "BrokerApp/CustomerApp/GetMyValidCustomerList";
    public String getMyComeCustomerList = TOPSALES_URL_STRING + "BrokerApp/CustomerApp/GetMyComeCustomerList";
    public String getMyTickCustomerList = TOPSALES_URL_STRING + "BrokerApp/CustomerApp/GetMyTickCustomerList";
    public String getMyBusinessCustomerList = TOPSALES_URL_STRING + "BrokerApp/CustomerApp/GetMyBusinessCustomerList";
    public String getAddCustomerFollow = TOPSALES_URL_STRING + "BrokerApp/CustomerApp/AddCustomerFollow";
    public String getEditCustomer = TOPSALES_URL_STRING_NEW + "BrokerApp/CustomerApp/EditCustomer";
    /**
     * Registration fields such as getCheckCode and getBrokerRegister stay on the old host, while
     * bindCompany further down registers through BrokerRegisterV1 on the new host.
     */
    public String getCheckCode = TOPSALES_URL_STRING + "BrokerApp/Profile/GetCheckCode";
    public String getBrokerRegister = TOPSALES_URL_STRING + "BrokerApp/Profile/BrokerRegister";
    public String getSetMessageRead = TOPSALES_URL_STRING + "BrokerApp/SystemApp/SetMessageRead";
    public String getDeleteCustomer = TOPSALES_URL_STRING + "BrokerApp/CustomerApp/DeleteCustomer";
    public String getTotalRank = TOPSALES_URL_STRING + "BrokerApp/Top/GetTotalRank";
    public String getIsNeedCompletePhone = TOPSALES_URL_STRING + "BrokerApp/Account/IsNeedCompletePhone";
    public String getIsWithLook = TOPSALES_URL_STRING + "BrokerApp/Car/GetIsWithLook";
    public String getCompletePhone = TOPSALES_URL_STRING + "BrokerApp/Account/CompletePhone";
    public String getBackInfo = TOPSALES_URL_STRING + "BrokerApp/Car/GetBackInfo";
    public String getBuildingSearchContent = TOPSALES_URL_STRING + "BrokerApp/BuildingApp/GetBuildingSearchContent";
    public String getConsultantList = TOPSALES_URL_STRING_NEW + "BrokerApp/SystemApp/GetConsultantListV1";
    public String getSetAllMessageRead = TOPSALES_URL_STRING + "BrokerApp/SystemApp/SetAllMessageRead";
    public String getIsBrokerExistPhone = TOPSALES_URL_STRING + "BrokerApp/Profile/IsBrokerExistPhone";
    /**
     * Not every path sits under BrokerApp: this one goes to BrokerCompany and SubmitLeaveApply
     * goes to Broker, both on the old host.
     */
    public String getCompanyNameByCode = TOPSALES_URL_STRING + "BrokerCompany/GetCompanyNameByCode";//通过公司码拿名称
    public String getSubmitLeaveApply = TOPSALES_URL_STRING + "Broker/BrokerApply/SubmitLeaveApply";//脱离签约提交
    public String getReverseApplyCustomerInfo = TOPSALES_URL_STRING + "BrokerApp/Apply/GetReverseApplyCustomerInfo";
    public String updateActiveTime = TOPSALES_URL_STRING + "BrokerApp/Account/UpdateActiveTime";

    /**
     * Ends in ?, so callers append the query string directly, as they also do with WebviewEgPic,
     * sfdwebTreatrecord and sfdRecordlook.
     */
    public String HTTP_SHARE_PAGE = AppProfile.getHttpAddress().getShareBuildingUrl() + "?";

    /**
     * As its note says, one endpoint serves both the featured and hot-selling lists;
     * getSpecialProducts further down is noted for the same buildings on a separate path.
     */
    public String getWellSelect = TOPSALES_URL_STRING_NEW + "BrokerApp/BuildingApp/GetBuildingAllListV1";//精选和热卖用这个接口

    public String getChoicenessBuildingKids = TOPSALES_URL_STRING_NEW + "BrokerApp/BuildingApp/GetChoicenessBuildingKids";//精选卖点条件设置

    public String getNewMyBuiliding = TOPSALES_URL_STRING + "BrokerApp/MyBuilding/GetMyBuilding";//精选收藏接口
    public String getNearByBuliding = TOPSALES_URL_STRING_NEW + "BrokerApp/BuildingApp/GetNearByBuildingListV1";
    public String getMyCustomerListV1 = TOPSALES_URL_STRING_NEW +  "BrokerApp/CustomerApp/GetMyCustomerListV1";

    /**
     * These four page addresses come straight from AppProfile with no path added, except
     * privacyPolicyUrl, which appends /privacy.html to the share web root.
     */
    public String helpAndFeedback = AppProfile.getHttpAddress().getFeedback();
    public String userAgreement = AppProfile.getHttpAddress().getAGREE_PROTECEL();
    public String privacyPolicyUrl = AppProfile.getHttpAddress().getSHARE_WEB() + "/privacy.html";//隐私政策
    public String creditsDetails = AppProfile.getHttpAddress().getPoint().getPointLogin();
    public String getNewBulidingDetail = TOPSALES_URL_STRING_NEW+"BrokerApp/BuildingApp/GetBuildingDetailV1";
    public String getMyCustomerDetailV1 = TOPSALES_URL_STRING_NEW + "BrokerApp/CustomerApp/GetMyCustomerDetailV1";//预约进度、客户详情

    public String getApplyDetailV1 = TOPSALES_URL_STRING_NEW + "BrokerApp/Apply/GetApplyDetailV1"; //预约进度-报备
    public String getSubmitApplyV1 = TOPSALES_URL_STRING_NEW + "BrokerApp/Apply/SubmitApplyV1"; // 申请带客 通用
    public String getApplyCustomerV1 = TOPSALES_URL_STRING_NEW + "BrokerApp/Apply/GetApplyCustomerV1"; //预约进度-带看
    public String getBrokerCustomerProcess = TOPSALES_URL_STRING_NEW + "BrokerApp/Apply/GetBrokerCustomerProcessLogListV1"; // 流程
    public String getBrokerApplyListV1 = TOPSALES_URL_STRING_NEW + "BrokerApp/Apply/GetBrokerApplyListV1";// 预约进度列表
    /**
     * Unlike most new-host endpoints, this path and the next omit the BrokerApp segment, giving
     * H/CustomerApp/GetCustomerFollowListV1 for a new host H.
     */
    public String getCustomerFollowListV1 = TOPSALES_URL_STRING_NEW + "CustomerApp/GetCustomerFollowListV1";// 客户/报备进度
    public String getAllSaleManagerListV1 = TOPSALES_URL_STRING_NEW + "SystemApp/GetAllSaleManagerListV1";// 经理处理 通用

    public String getEditProfileV1 = TOPSALES_URL_STRING_NEW + "BrokerApp/Profile/EditProfileV1";//设置推送客户偏好

    public String getBuildingTypeListV1 = TOPSALES_URL_STRING_NEW+"BrokerApp/SystemApp/GetBuildingTypeListV1";//楼盘类型、区域、项目名用这个接口
    public String getAddCustomerAndPushV1 = TOPSALES_URL_STRING_NEW + "Broker/BrokerCustomer/AddCustomerAndPushV1";  //手动添加
    public String getSMSPushListV1 =TOPSALES_URL_STRING_NEW  + "BrokerApp/Profile/GetSMSPushListV1";  //推送短信接口
    public String getBelongApplyCustomerInfoV1 = TOPSALES_URL_STRING_NEW + "BrokerApp/Apply/GetBelongApplyCustomerInfo";
    public String getMyCustomerPushDataV1 = TOPSALES_URL_STRING_NEW + "BrokerApp/CustomerApp/GetMyCustomerPushDataV1";//获取推送客户
    public String getMyPushedCustomerv1 = TOPSALES_URL_STRING_NEW + "BrokerApp/CustomerApp/GetMyPushedCustomerV1";//已推送

    public String getXgzsConfig = TOPSALES_URL_STRING_NEW + "brokerapp/profile/GetXgzsConfig";  //贷款功能权限


    public String getSpecialProducts = TOPSALES_URL_STRING_NEW + "BrokerApp/SpecialProducts/GetSpecialProducts";//热卖和精选的楼盘
    public String getSpecialProductsDetail = TOPSALES_URL_STRING_NEW + "SpecialProducts/GetSpecialProductsDetail";
    public String getAddAdActionLog = TOPSALES_URL_STRING_NEW + "AdActionLog/AddAdActionLog";
    public String getWaitDone = TOPSALES_URL_STRING_NEW + "BrokerCustomerNew/GetBrokerToDoList";
    /**
     * Per the notes, changing the phone takes two calls on the new host: SendVerifyCode checks the
     * old number, then ChangePhone sets the new one.
     */
    public String getSendVerifyCode = TOPSALES_URL_STRING_NEW+"Profile/SendVerifyCode";// 验证原手机号
    public String getChangePhone = TOPSALES_URL_STRING_NEW+"Profile/ChangePhone";//修改手机号
    public String getRecentCustomer = TOPSALES_URL_STRING_NEW+"BrokerApp/CustomerApp/GetBrokerCustomerCallLogListV1"; //最近联系客户
    public String addRecentCustomer = TOPSALES_URL_STRING_NEW+"BrokerApp/CustomerApp/AddBrokerCustomerCallLogV1";//添加最近联系客户
    public String getAdv = TOPSALES_URL_STRING_NEW+"OA/adcarousel/getCarouselImages";//获取广告信息
    public String getAdvActivity = TOPSALES_URL_STRING_NEW+"OA/adcarousel/GetCarouselList";//获取广告活动信息

    /**
     * Both page addresses are taken as returned, without a trailing slash.
     */
    public String getRecommendResultPage = AppProfile.getHttpAddress().getPushResultUrl();//访问推荐结果网址
    public String getCounterHtml = AppProfile.getHttpAddress().getJsqUrl();//访问计算器网址

    //担保接口

    public String GetAttachmentDetail = LOAN_URL_STRING + "api/Attachment/GetAttachmentDetail";
    /**
     * Loan endpoints build on LOAN_URL_STRING, which already ends in a slash, so
     * api/Attachment/UploadAsync follows it directly.
     */
    public String UploadAsync = LOAN_URL_STRING + "api/Attachment/UploadAsync";

    public String WebviewEgPic = LOAN_URL_STRING + "web/app/pic_eg.html?";
    public String sfdHomeUrl = LOAN_URL_STRING + "web/app/index.html";
    public String sfdHistory = LOAN_URL_STRING + "web/app/history_list.html";
    public String sfdwebTreatrecord=LOAN_URL_STRING + "web/app/apply_treatrecord.html?";
    public String sfdRecordlook=LOAN_URL_STRING + "web/app/apply_recordlook.html?";
    public String addBuildingShare = TOPSALES_URL_STRING_NEW + "BuildingShare/AddBuildShareInfo";

    public String sfdOrderUrl = LOAN_URL_STRING +"Web/app/apply_brokerlook.html";
    public String webBusinessDetailUrl = LOAN_URL_STRING + "web/app/business_detail.html";//首付贷业务详情
    /**
     * Built on the club host CLUB_URL_HOST_HOME rather than on the broker or loan hosts.
     */
    public String getOrderList = CLUB_URL_HOST_HOME +"Entrust/OrderList";

    public  String bindCompany=TOPSALES_URL_STRING_NEW+"BrokerApp/Profile/BrokerRegisterV1";//绑定公司
    /**
     * The OAuth and notify bases get no slash appended, so each path here begins with one;
     * oauthGetVerifyCode is the only one built on the notify host.
     */
    public String oauthLogout= AppProfile.getHttpAddress().getSERVER_OAUTH()+"/Authorization/RemoveAccessToken" ;// 登出
    public String oauthChangePasssword= AppProfile.getHttpAddress().getSERVER_OAUTH()+"/ForgotPassword/v1/ChangePassword";//修改密码
    public String oauthGetVerifyCode=AppProfile.getHttpAddress().getNotifyUrl()+"/SmsVerifyCode/Generate";//获验证码
    public String oauthSignIn=AppProfile.getHttpAddress().getSERVER_OAUTH()+"/SignIn/v3/SignInPhone";//各种登陆

    /**
     * Gateway calls share this versioned prefix, so a host G gives G/v4/ and kberPendingOrderList
     * G/v4/guestcome/pendingOrdersList; changing the version here moves every Gateway field with
     * it.
     */
    public String GatewayUrl=AppProfile.getHttpAddress().getGatewayUrl()+"/v4/";
    public String kberPendingOrderList=GatewayUrl+"guestcome/pendingOrdersList";//获取未接单列表
    public String kberAcceptedOrderList=GatewayUrl+"guestcome/acceptedOrdersList";//获取已接单列表
    public String kberChangeOrderStatus=GatewayUrl+"guestcome/changeOrderStatus";//更改接单状态
    public String kberChangeWorkingStatus=GatewayUrl+"guestcome/changeWorkingStatus";//更换工作状态
    /**
     * Holds the same address as getContractState below.
     */
    public String kberEmployStatus=GatewayUrl+"contract/state";

    public String getDemandDetail=GatewayUrl+"demand/demandDetailFApp";//获取需求明细
    public String getSentCustomerList=GatewayUrl+"demand/sentCustomerDetailList";//获取带看客户列表
    public String getSentHouseList=GatewayUrl+"demand/sentHouseDetailList";//获取分享房源列表
    public String setMatchIsLike=GatewayUrl+"demand/matchIsLike";//匹配房源回馈
    public String setShareHouse=GatewayUrl+"demand/sentHouse";//分享房源

    public String getContractState=GatewayUrl+"contract/state";//获取合约状态
    public String setStopEntrust=GatewayUrl+"contract/stopEntrust";//合约终止
    /**
     * Points at the contract root itself, with no action segment.
     */
    public String setContract=GatewayUrl+"contract";//新增合约

    public String getSellArrangement=GatewayUrl+"guide/saleGuideList";//获取卖方引导
    public String saveSellArrangement=GatewayUrl+"guide/saveSaleGuideInfo";//保存卖方引导
    public String getBuyArrangement=GatewayUrl+"guide/buyGuideList";//获取买方引导
    public String saveBuyArrangement=GatewayUrl+"guide/saveBuyGuideInfo";//保存买方引导
    public String changeLookState=GatewayUrl+"guide/changeGuideStatus";//改变引导状态

    /**
     * Taken as returned; decorationDetail appends detail.html to the decoration base, which
     * already ends in a slash.
     */
    public String kberEmployAgreement=AppProfile.getHttpAddress().getEmployAgreementUrl();
    public String decorationDetail = DECORATION_URL_STRING + "detail.html";
}
