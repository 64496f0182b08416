/*
 * Holds the server and page addresses, plus a few app keys, that other code reads through getters.
 * Every field starts as null and changes only through its setter. Most values are plain strings.
 * The report and point addresses are grouped in nested ReportAddress and PointAddress objects,
 * which are held by reference. The class implements Serializable with a fixed version id, so
 * instances can be written and read back with Java serialization while field names and types stay
 * compatible. No method checks or normalizes its input, so a caller gets back exactly the string
 * it stored, null or empty included.
 */
package com.telnono.main.baseplatform.vo;

import java.io.Serializable;

/**
 * 所有接口地址
 *
 */
public class HttpAddress implements Serializable {

	/**
	 * Fixed so that serialized instances keep matching this class. Changing the number makes
	 * reading older data fail with InvalidClassException. Default serialization records each field
	 * by name, so renaming a field here leaves that field null when data written before the rename
	 * is read back.
	 */
	private static final long serialVersionUID = -4395615526936991513L;
	//经纪人平台所有的接口地址
	private String Broker_SERVER_HOST;//经纪人各种接口地址
	private String New_Broker_SERVER_HOST;//经纪人各种接口地址
	private String SERVER_OAUTH;// 用于用户登录, token认证和获取用户基本信息 BASE

	private String CRM_Broker; //经纪人CRM系统链接 初中高级
	private String CRM_Build;  //置业顾问CRM
	private String CRM_KaKao;  //企业端CRM

	private String SHARE_WEB;
	private String TopSales_SERVER_HOST;//置业顾问接口地址
	private String NEW_TopSales_SERVER_HOST;//置业顾问（新）接口地址
	private String Community_SERVER_HOST;//部落接口地址（话题,互动,赛事）
	private String Wallet_SERVER_HOST; // 钱包地址

	private String CJZS_HOST;// 财经智书
	private String jsqUrl;
	private String MycrmUrl;
	/**
	 * Report and Point are the only fields that are not strings. Their classes also implement
	 * Serializable, which Java serialization needs for any non-null nested object; without it,
	 * writing this HttpAddress would throw NotSerializableException.
	 */
	private ReportAddress Report;// 报表地址
	private PointAddress Point;// 积分地址

	private String ShareBuildingUrl;// 分享楼盘详情地址
	private String ClubShareUrl; // 公司部落分享web地址
	private String CjzsShareUrl;// 财经智书分享web地址二级页面
	private String AGREE_PROTECEL;
	private String API_Exchange;
	private String OrdersUrl;
	private String TopicH5Url;
	private String BrokerRightUrl;// 经纪人权益的地址
	private String SaleReportUrl;
	private String PointStoreMainPageAndroid;//积分商城主地址
	private String PointStoreDetailPageAndroid;//积分商城详情地址
	private String PointStoreDetailPage;
	private String PointStoreDefaultPage;
	private String AppErrorUrl;//收集app崩溃上传URL
	private String UMENG_APPKEY;//友盟appkey
	private String Broker_Get_HuanXinId;//环信用户接口地址
	private String huanxingAppKey;//环信appKey
	private String pushResultUrl;//推送反馈地址
	private String GatewayUrl;//获取云信地址
	private String ControlTable;//获取房源列表地址
	private String DecorationDetail;//获取装修详情地址
	private String NotifyUrl; //通知地址
	private String Feedback;  //app发现意见反馈

	private String BuildingShareUrl;   //楼盘分享地址h5

	private String StarBrokerUrl;
	private String FundUrl;
	private String LoanUrl;

	private String EmployAgreementUrl;   //用工协议地址

	/**
	 * The getters and setters below come in pairs, one pair per field. Each returns or stores the
	 * field as it is, with no null or format check.
	 */
	public String getEmployAgreementUrl() {
		return EmployAgreementUrl;
	}

	public void setEmployAgreementUrl(String employAgreementUrl) {
		EmployAgreementUrl = employAgreementUrl;
	}

	public String getGatewayUrl() {
		return GatewayUrl;
	}


	public void setGatewayUrl(String gatewayUrl) {
		GatewayUrl = gatewayUrl;
	}




	/**
	 * Static accessor that returns the same value as serialVersionUID. It plays no part in
	 * serialization itself.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getFeedback() {
		return Feedback;
	}

	public void setFeedback(String feedback) {
		Feedback = feedback;
	}

	public String getNotifyUrl() {
		return NotifyUrl;
	}
	/**
	 * The parameter has the same name as the field, so the assignment needs this; without it the
	 * parameter would be assigned to itself and the field would stay unchanged. Setters whose
	 * parameter starts in lower case can assign the field directly because the two names differ.
	 */
	public void setNotifyUrl(String NotifyUrl) {
		this.NotifyUrl = NotifyUrl;
	}
	public String getCjzsShareUrl() {
		return CjzsShareUrl;
	}
	public void setCjzsShareUrl(String cjzsShareUrl) {
		CjzsShareUrl = cjzsShareUrl;
	}

	public String getPointStoreMainPageAndroid() {
		return PointStoreMainPageAndroid;
	}
	public void setPointStoreMainPageAndroid(String pointStoreMainPageAndroid) {
		PointStoreMainPageAndroid = pointStoreMainPageAndroid;
	}
	public String getPointStoreDetailPageAndroid() {
		return PointStoreDetailPageAndroid;
	}
	public void setPointStoreDetailPageAndroid(String pointStoreDetailPageAndroid) {
		PointStoreDetailPageAndroid = pointStoreDetailPageAndroid;
	}
	public String getCJZS_HOST() {
		return CJZS_HOST;
	}
	public void setCJZS_HOST(String CJZS_HOST) {
		this.CJZS_HOST = CJZS_HOST;
	}

	public String getPointStoreDetailPage() {
		return PointStoreDetailPage;
	}

	public void setPointStoreDetailPage(String pointStoreDetailPage) {
		PointStoreDetailPage = pointStoreDetailPage;
	}

	public String getPointStoreDefaultPage() {
		return PointStoreDefaultPage;
	}

	public void setPointStoreDefaultPage(String pointStoreDefaultPage) {
		PointStoreDefaultPage = pointStoreDefaultPage;
	}

	public String getAppErrorUrl() {
		return AppErrorUrl;
	}
	public void setAppErrorUrl(String appErrorUrl) {
		AppErrorUrl = appErrorUrl;
	}
	public String getSaleReportUrl() {
		return SaleReportUrl;
	}

	public void setSaleReportUrl(String saleReportUrl) {
		SaleReportUrl = saleReportUrl;
	}


	public String getBrokerRightUrl() {
		return BrokerRightUrl;
	}

	public void setBrokerRightUrl(String brokerRightUrl) {
		BrokerRightUrl = brokerRightUrl;
	}

	public String getClubShareUrl() {
		return ClubShareUrl;
	}


	public void setClubShareUrl(String clubShareUrl) {
		ClubShareUrl = clubShareUrl;
	}

	public String getCRM_KaKao() {
		return CRM_KaKao;
	}
	public void setCRM_KaKao(String CRM_KaKao) {
		this.CRM_KaKao = CRM_KaKao;
	}

	public String getCRM_Build() {
		return CRM_Build;
	}
	public void setCRM_Build(String CRM_Build) {
		this.CRM_Build = CRM_Build;
	}
	public String getCRM_Broker() {
		return CRM_Broker;
	}
	public void setCRM_Broker(String CRM_Broker) {
		this.CRM_Broker = CRM_Broker;
	}
	public String getHuanxingAppKey() {
		return huanxingAppKey;
	}
	public void setHuanxingAppKey(String huanxingAppKey) {
		this.huanxingAppKey = huanxingAppKey;
	}
	public String getSHARE_WEB() {
		return SHARE_WEB;
	}
	public void setSHARE_WEB(String SHARE_WEB) {
		this.SHARE_WEB = SHARE_WEB;
	}
	public String getPushResultUrl() {
		return pushResultUrl;
	}
	public void setPushResultUrl(String pushResultUrl) {
		this.pushResultUrl = pushResultUrl;
	}
	public String getJsqUrl() {
		return jsqUrl;
	}
	public void setJsqUrl(String jsqUrl) {
		this.jsqUrl = jsqUrl;
	}
	/**
	 * Returns the stored ReportAddress itself rather than a copy, so changes made through the
	 * returned object show up in this HttpAddress. It returns null until setReport is called.
	 */
	public ReportAddress getReport() {
		return Report;
	}
	/**
	 * Stores the given reference, so afterwards the caller and this object share one
	 * ReportAddress.
	 */
	public void setReport(ReportAddress report) {
		Report = report;
	}
	/**
	 * Like getReport, this hands out the shared PointAddress object, or null if none was set.
	 */
	public PointAddress getPoint() {
		return Point;
	}
	public void setPoint(PointAddress point) {
		Point = point;
	}
	public String getWallet_SERVER_HOST() {
		return Wallet_SERVER_HOST;
	}
	public void setWallet_SERVER_HOST(String wallet_SERVER_HOST) {
		Wallet_SERVER_HOST = wallet_SERVER_HOST;
	}
	public String getSERVER_OAUTH() {
		return SERVER_OAUTH;
	}
	public void setSERVER_OAUTH(String SERVER_OAUTH) {
		this.SERVER_OAUTH = SERVER_OAUTH;
	}
	public String getBroker_SERVER_HOST() {
		return Broker_SERVER_HOST;
	}
	public void setBroker_SERVER_HOST(String broker_SERVER_HOST) {
		Broker_SERVER_HOST = broker_SERVER_HOST;
	}
	/**
	 * Kept apart from Broker_SERVER_HOST: setting one never changes the other, so each caller
	 * decides which of the two hosts to read.
	 */
	public String getNew_Broker_SERVER_HOST() {
		return New_Broker_SERVER_HOST;
	}
	public void setNew_Broker_SERVER_HOST(String new_Broker_SERVER_HOST) {
		New_Broker_SERVER_HOST = new_Broker_SERVER_HOST;
	}
	public String getTopSales_SERVER_HOST() {
		return TopSales_SERVER_HOST;
	}
	public void setTopSales_SERVER_HOST(String topSales_SERVER_HOST) {
		TopSales_SERVER_HOST = topSales_SERVER_HOST;
	}
	public String getNEW_TopSales_SERVER_HOST() {
		return NEW_TopSales_SERVER_HOST;
	}
	public void setNEW_TopSales_SERVER_HOST(String NEW_TopSales_SERVER_HOST) {
		this.NEW_TopSales_SERVER_HOST = NEW_TopSales_SERVER_HOST;
	}
	public String getCommunity_SERVER_HOST() {
		return Community_SERVER_HOST;
	}
	public void setCommunity_SERVER_HOST(String community_SERVER_HOST) {
		Community_SERVER_HOST = community_SERVER_HOST;
	}

	public String getUMENG_APPKEY() {
		return UMENG_APPKEY;
	}
	public void setUMENG_APPKEY(String UMENG_APPKEY) {
		this.UMENG_APPKEY = UMENG_APPKEY;
	}

	public String getBroker_Get_HuanXinId() {
		return Broker_Get_HuanXinId;
	}

	public void setBroker_Get_HuanXinId(String broker_Get_HuanXinId) {
		Broker_Get_HuanXinId = broker_Get_HuanXinId;
	}

	public String getShareBuildingUrl() {
		return ShareBuildingUrl;
	}

	public void setShareBuildingUrl(String shareBuildingUrl) {
		ShareBuildingUrl = shareBuildingUrl;
	}

	public String getAGREE_PROTECEL() {
		return AGREE_PROTECEL;
	}

	public void setAGREE_PROTECEL(String AGREE_PROTECEL) {
		this.AGREE_PROTECEL = AGREE_PROTECEL;
	}

	public String getAPI_Exchange() {
		return API_Exchange;
	}

	public void setAPI_Exchange(String API_Exchange) {
		this.API_Exchange = API_Exchange;
	}

	public String getOrdersUrl() {
		return OrdersUrl;
	}
	public void setOrdersUrl(String ordersUrl) {
		OrdersUrl = ordersUrl;
	}

	public String getTopicH5Url() {
		return TopicH5Url;
	}
	public void setTopicH5Url(String topicH5Url) {
		TopicH5Url = topicH5Url;
	}

	public String getMycrmUrl() {
		return MycrmUrl;
	}
	public void setMycrmUrl(String mycrmUrl) {
		MycrmUrl = mycrmUrl;
	}
	public String getControlTable() {
		return ControlTable;
	}
	public void setControlTable(String controlTable) {
		ControlTable = controlTable;
	}

	public String getStarBrokerUrl() {
		return StarBrokerUrl;
	}

	public void setStarBrokerUrl(String starBrokerUrl) {
		StarBrokerUrl = starBrokerUrl;
	}

	public String getFundUrl() {
		return FundUrl;
	}

	public void setFundUrl(String fundUrl) {
		FundUrl = fundUrl;
	}

	public String getBuildingShareUrl() {
		return BuildingShareUrl;
	}

	public void setBuildingShareUrl(String buildingShareUrl) {
		BuildingShareUrl = buildingShareUrl;
	}

	public String getLoanUrl() {
		return LoanUrl;
	}

	public void setLoanUrl(String loanUrl) {
		LoanUrl = loanUrl;
	}

	public String getDecorationDetail() {
		return DecorationDetail;
	}

	public void setDecorationDetail(String decorationDetail) {
		DecorationDetail = decorationDetail;
	}
}
