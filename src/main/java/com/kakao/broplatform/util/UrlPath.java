/*
 * Holds the server endpoint URLs the app calls, built by joining fixed paths onto base hosts from
 * AppProfile.getHttpAddress(). The hosts are community, share, home, orders and gateway, plus one
 * page address taken as given. Each field is computed once, when the single instance is
 * constructed through getInstance(). Callers read the public string fields from that shared
 * instance. Host values that the profile changes later are not seen until a new instance is built.
 */
package com.kakao.broplatform.util;

import com.telnono.main.baseplatform.Application.AppProfile;

public class UrlPath {
	/**
	 * Stays null until the first getInstance() call. Because it is public, code that sets it back
	 * to null makes the next getInstance() build a new object, which reads the host values from
	 * AppProfile again.
	 */
	public static UrlPath instance;

	private UrlPath() {
	}

	/**
	 * Creates the instance on the first call. Every later call returns that same object for as
	 * long as the static field is not replaced.
	 */
	public static UrlPath getInstance() {
		if (instance == null) {
			instance = new UrlPath();
		}
		return instance;
	}

	/**
	 * Field initializers run top to bottom when the constructor runs. The host fields must
	 * therefore stay declared above every field that concatenates them; Java rejects an
	 * initializer that reads an instance field by simple name before its declaration.
	 */
	public String CLUB_URL_HOST = AppProfile.getHttpAddress()
			.getCommunity_SERVER_HOST();
	public String CLUB_URL_HOST_SHARE = AppProfile.getHttpAddress()
			.getClubShareUrl();
	/**
	 * Base for the sale, rent, buy, comment, trade, building and follow-up endpoints further down.
	 * The topic, broker and interest-group endpoints use CLUB_URL_HOST instead.
	 */
	public String CLUB_URL_HOST_HOME = AppProfile.getHttpAddress().getCJZS_HOST();

	/**
	 * For a community host "H" this yields "H/upload/". The trailing slash lets callers append a
	 * file name directly. If the host getter returned null, Java string concatenation would
	 * produce "null/upload/" rather than throw.
	 */
	public String SERVER_IMG_ADD = CLUB_URL_HOST + "/upload/";
	public String SERVER_APP_ICON = CLUB_URL_HOST + "/appdown/app_icon.png";
	public String SERVER_IMG_USER = CLUB_URL_HOST + "/upload/userfaces/";

	/**
	 * Every path here starts with a slash, so a host value that already ends in "/" produces a
	 * double slash in the URL, such as "H//broker/login".
	 */
	public String HTTP_GERNAL_LOGIN = CLUB_URL_HOST + "/broker/login";
	public String HTTP_TOPIC_LIST = CLUB_URL_HOST + "/topic/list";
	public String HTTP_UNREAD_MSG_NUM = CLUB_URL_HOST
			+ "/topiccomment/unReadCount";
	public String HTTP_TOPIC_MY_LIST = CLUB_URL_HOST + "/topic/mylist";
	public String HTTP_TOPIC_PRAISE = CLUB_URL_HOST + "/topic/praise";
	public String HTTP_TOPIC_PRAISE_LIST = CLUB_URL_HOST + "/topic/praiselist";
	public String HTTP_TOPIC_DELETE = CLUB_URL_HOST + "/topic/delete";
	public String HTTP_TOPIC_MSG_LIST = CLUB_URL_HOST + "/topiccomment/list";
	public String HTTP_HOUSE_PULISH = CLUB_URL_HOST + "/house/pulish";
	public String HTTP_TOPIC_ADD = CLUB_URL_HOST + "/topic/add";
	public String HTTP_HOUSE = CLUB_URL_HOST + "/house/list";

	public String HTTP_HOUSE_DELETE = CLUB_URL_HOST + "/house/delete";
	public String HTTP_BASIC_ALL = CLUB_URL_HOST + "/basic/all";
	public String HTTP_BASIC_DISTRICTLIST = CLUB_URL_HOST
			+ "/basic/districtlist";
	public String HTTP_TOPIC_DETAIL = CLUB_URL_HOST + "/topic/detail";

	public String HTTP_TOPICCOMMENT_LIST = CLUB_URL_HOST
			+ "/TopicComment/GetTopicDetailComment";
	public String HTTP_TOPICCOMMENT_ADD = CLUB_URL_HOST
			+ "/topiccomment/add";
	public String HTTP_TOPIC_REPORT = CLUB_URL_HOST +"/topic/report";
	public String HTTP_BROKER_DETAIL = CLUB_URL_HOST + "/broker/DetailNew";
	public String HTTP_BROKER_DETAILNEWFORCJZS = CLUB_URL_HOST
			+ "/Broker/DetailNewForCJZS";
	public String HTTP_SHARE = CLUB_URL_HOST + "/topic/Share";
	/**
	 * Ends with "?topicId=", so the caller appends the topic id. With share host "S" and id 42 the
	 * result is "S/share/share_page.html?topicId=42".
	 */
	public String HTTP_SHARE_PAGE = CLUB_URL_HOST_SHARE + "/share/share_page.html?topicId=";
	public String HTTP_SHAREMANAGER_INTRODUCE = CLUB_URL_HOST_SHARE + "/ShareManager/StarBroker/introduce.html";
	public String HTTP_FIRST = CLUB_URL_HOST + "/System/AddClubLog";
	public String HTTP_DELETETOPICCOMMENT = CLUB_URL_HOST + "/TopicComment/DeleteTopicComment";
	public String HTTP_SETATTENTORNOT = CLUB_URL_HOST + "/Broker/SetAttentOrNot";

	public String HTTP_BROKER_SHIELDING = CLUB_URL_HOST + "/broker/shielding";
	public String HTTP_BROKER_REPORT = CLUB_URL_HOST + "/broker/report";
	public String HTTP_RETWEETED = CLUB_URL_HOST + "/topic/Retweeted";
	public String HTTP_LISTBROKERMYATTENT = CLUB_URL_HOST+"/broker/ListBrokerMyAttent";
	public String HTTP_RECOMMENDSTARBROKER = CLUB_URL_HOST+ "/broker/RecommendStarBroker";
	public String HTTP_INTERESTGROUPLIST = CLUB_URL_HOST+ "/InterestGroup/InterestGroupList";
	public String HTTP_INTERESTGROUPDETAIL = CLUB_URL_HOST+ "/InterestGroup/InterestGroupDetail";
	public String HTTP_INTERESTGROUPLIKE = CLUB_URL_HOST+ "/InterestGroup/InterestGroupLike"; /* 关注*/
	public String HTTP_LISTBROKERFROMSEARCH = CLUB_URL_HOST+ "/broker/ListBrokerFromSearch";
	public String HTTP_LISTBROKERFROMSEARCHNEW = CLUB_URL_HOST+ "/Broker/ListBrokerFromSearchNew";
	public String HTTP_SETALIASNAME = CLUB_URL_HOST+ "/Topic/SetAliasName";
	public String HTTP_MYATTENTTOPICLIST = CLUB_URL_HOST+ "/Topic/MyAttentTopicList";
	public String HTTP_MYINFOLIST = CLUB_URL_HOST+ "/TopicComment/MyInfoList";
	public String HTTP_DELETEMYINFO = CLUB_URL_HOST+ "/TopicComment/DeleteMyInfo";
	public String HTTP_CLEARMYINFO = CLUB_URL_HOST+ "/TopicComment/ClearMyInfo";
	/**
	 * Unlike its neighbours, this is the complete address as the profile supplies it, with nothing
	 * appended.
	 */
	public String HTTP_GET_SHARETOPIC_SHARE_PAGE = AppProfile.getHttpAddress()
			.getTopicH5Url();

	public String HTTP_TOPIC_DETAILTALK = CLUB_URL_HOST + "/Topic/DetailTalk";
	public String HTTP_TOPIC_SYSTEMTOPICLIST = CLUB_URL_HOST
			+ "/Topic/SystemAdminTopicList";

	/**
	 * From here the housing endpoints use CLUB_URL_HOST_HOME. Sale and rent listings use
	 * "SetAllUpdate" and "SetStatus", while buy and rent demands use "UpdateAll" and
	 * "SetHouseStatus", so each pair's path must be kept exactly as written.
	 */
	public String HTTP_SALEHOUSE_SETALLUPDATE = CLUB_URL_HOST_HOME
			+ "/SaleHouse/SetAllUpdate";
	public String HTTP_RENTHOUSE_SETALLUPDATE = CLUB_URL_HOST_HOME
			+ "/RentHouse/SetAllUpdate";
	public String HTTP_BUY_SETALLUPDATE = CLUB_URL_HOST_HOME
			+ "/Buy/UpdateAll";
	public String HTTP_RENT_SETALLUPDATE = CLUB_URL_HOST_HOME
			+ "/Rent/UpdateAll";
	public String HTTP_SALEHOUSE_SETHOUSESTATUS = CLUB_URL_HOST_HOME
			+ "/SaleHouse/SetStatus";
	public String HTTP_RENTHOUSE_SETHOUSESTATUS = CLUB_URL_HOST_HOME
			+ "/RentHouse/SetStatus";
	public String HTTP_BUY_SETHOUSESTATUS = CLUB_URL_HOST_HOME
			+ "/Buy/SetHouseStatus";
	public String HTTP_BUY_KBER_SETHOUSESTATUS = CLUB_URL_HOST_HOME
			+ "/Buy/KberSetHouseStatus";
	public String HTTP_RENT_SETHOUSESTATUS = CLUB_URL_HOST_HOME
			+ "/Rent/SetHouseStatus";
	public String HTTP_SALEHOUSE_LIST = CLUB_URL_HOST_HOME
			+ "/SaleHouse/List";
	public String HTTP_RENTHOUSE_LIST = CLUB_URL_HOST_HOME
			+ "/RentHouse/List";
	public String HTTP_BUY_LIST = CLUB_URL_HOST_HOME + "/Buy/List";// 求购列表
	public String HTTP_RENT_LIST = CLUB_URL_HOST_HOME + "/Rent/List";// 承租列表
	public String HTTP_LABELHOUSE_QUERY = CLUB_URL_HOST_HOME
			+ "/LabelHouse/Query";
	public String HTTP_SALEHOUSE_ADD = CLUB_URL_HOST_HOME + "/SaleHouse/Add";// 新增出售房源
	public String HTTP_RENTHOUSE_ADD = CLUB_URL_HOST_HOME + "/RentHouse/Add";// 新增出租房源
	public String HTTP_BUY_ADD = CLUB_URL_HOST_HOME + "/Buy/Add";
	public String HTTP_RENT_ADD = CLUB_URL_HOST_HOME + "/Rent/Add";

	/**
	 * The MatchList and TopMatchList variants sit beside the plain List endpoints for each of the
	 * four categories. Each is its own URL, so they are not interchangeable.
	 */
	public String HTTP_SALEHOUSE_LISTMATCH = CLUB_URL_HOST_HOME
			+ "/SaleHouse/MatchList";// 房客端出售列表
	public String HTTP_RENTHOUSE_MATCHLIST = CLUB_URL_HOST_HOME
			+ "/RentHouse/MatchList";// 房客端出租列表
	public String HTTP_BUY_MATCHLIST = CLUB_URL_HOST_HOME + "/Buy/MatchList";// 客户端购房列表
	public String HTTP_BUY_FIRST_MATCHLIST = CLUB_URL_HOST_HOME + "/Buy/YsfMatchList";// 客户端购房列表

	public String HTTP_RENT_MATCHLIST = CLUB_URL_HOST_HOME + "/Rent/MatchList";// 客户端承租列表
	public String HTTP_SALEHOUSE_TOPLISTMATCH = CLUB_URL_HOST_HOME
			+ "/SaleHouse/TopMatchList";
	public String HTTP_RENTHOUSE_TOPMATCHLIST = CLUB_URL_HOST_HOME
			+ "/RentHouse/TopMatchList";
	public String HTTP_BUY_TOPMATCHLIST = CLUB_URL_HOST_HOME
			+ "/Buy/TopMatchList";
	public String HTTP_RENT_TOPMATCHLIST = CLUB_URL_HOST_HOME
			+ "/Rent/TopMatchList";

	public String HTTP_HOUSECOMMENT_LIST = CLUB_URL_HOST_HOME
			+ "/Comment/Get";// 查询点评列表
	public String HTTP_HOUSECOMMENT_ADD = CLUB_URL_HOST_HOME + "/Comment/Add";// 添加点评
	public String HTTP_DETAIL_SALE = CLUB_URL_HOST_HOME
			+ "/SaleHouse/Detail";
	public String HTTP_DETAIL_RENT_OUT = CLUB_URL_HOST_HOME
			+ "/RentHouse/Detail";
	public String HTTP_DETAIL_BUY = CLUB_URL_HOST_HOME + "/Buy/Detail";
	public String HTTP_DETAIL_RENT_IN = CLUB_URL_HOST_HOME + "/Rent/Detail";

	public String HTTP_RENTHOUSE_UPDATE = CLUB_URL_HOST_HOME
			+ "/RentHouse/Update";
	public String HTTP_SALEHOUSE_UPDATE = CLUB_URL_HOST_HOME
			+ "/SaleHouse/Update";
	public String HTTP_RENT_UPDATE = CLUB_URL_HOST_HOME + "/Rent/Update";
	public String HTTP_BUY_UPDATE = CLUB_URL_HOST_HOME + "/Buy/Update";
	public String HTTP_COMMON_DELETEFILE = CLUB_URL_HOST_HOME
			+ "/Common/DeleteFile";// 删除图片通用
	/**
	 * These two share endpoints are built on CLUB_URL_HOST, not the home host used by the
	 * surrounding trade and housing entries.
	 */
	public String HTTP_SHARE_HOUSE = CLUB_URL_HOST + "/Share/House";// 通过手机号，分享房源类型的信息
	public String HTTP_SHARE_CUSTOMER = CLUB_URL_HOST + "/Share/Customer";// 通过手机号分享客户类型的信息

	public String HTTP_TRADE_COOPERATE = CLUB_URL_HOST_HOME + "/Trade/Cooperate";// 买家下单接口
	public String HTTP_TRADE_LIST = CLUB_URL_HOST_HOME + "/Trade/List";// 经纪人/卖家查看合作记录
	public String HTTP_TRADE_LISTV2 = CLUB_URL_HOST_HOME + "/Trade/ListV2";//我的订单列表页
	public String HTTP_TRADE_BROKERIMPRESSION = CLUB_URL_HOST_HOME + "/Trade/BrokerImpression";// 卖家给订单评价标签列表

	public String HTTP_TRADE_DETAIL = CLUB_URL_HOST_HOME + "/Trade/OrderDetail";// 订单详情
	public String HTTP_TRADE_PROCESS = CLUB_URL_HOST_HOME + "/Trade/ProcessList";// 经纪人/卖家订单交易进度
	public String HTTP_TRADE_EVALUATION = CLUB_URL_HOST_HOME + "/Trade/Evaluation";// 买家提交评价
	public String HTTP_TRADE_GETEVALUATION = CLUB_URL_HOST_HOME + "/Trade/GetEvaluation";// 获取订单评价
	public String HTTP_COMPLAINT_ADD = CLUB_URL_HOST_HOME + "/Complaint/Add";// 提交投诉意见反馈接口
	public String HTTP_COMMON_GETSALEHOUSE=CLUB_URL_HOST_HOME + "/Common/ShareCount";  //获取用户分享出售房源总数
	public String HTTP_TRADE_UPDATE_STATUS = CLUB_URL_HOST_HOME
			+ "/Trade/UpdateStatus";// 更新订单状态
	public String HTTP_SYSTEMPARAM_GETBUILDINGINFO = CLUB_URL_HOST_HOME
			+ "/SystemParam/GetBuildingInfo";// 获取楼层信息
	/**
	 * Both this field and HTTP_GET_CANCEL_REASON resolve to the same
	 * "/Trade/CancelCooperateReason" path on the home host.
	 */
	public String HTTP_CANCEL_COOPERATION = CLUB_URL_HOST_HOME
			+ "/Trade/CancelCooperateReason";//取消合作
	public String HTTP_GET_CANCEL_REASON = CLUB_URL_HOST_HOME
			+ "/Trade/CancelCooperateReason";//获取取消合作原因
	public String HTTP_GET_COMMON_GETBUILDINFOLIST = CLUB_URL_HOST_HOME
			+ "/Common/GetBuildInfoList";//获取楼盘列表
	public String HTTP_GET_COMMON_GetVillageInfoList = CLUB_URL_HOST_HOME
			+ "/Common/GetVillageInfoList";//获取楼盘列表

	public String HTTP_GET_COMMON_AddVillageInfo = CLUB_URL_HOST_HOME
			+ "/Common/AddVillageInfo";//添加楼盘


	/**
	 * Built from getOrdersUrl(), a host that is not stored in any field here. Changing the three
	 * host fields above therefore leaves this URL unchanged.
	 */
	public String CLUB_URL_HOUSE_TRUSTDEED = AppProfile.getHttpAddress()
			.getOrdersUrl() + "/Entrust/List"; // 交易管理委托协议
	public String CLUB_URL_HOUSE_COMMON_ORDERSUNREADNUM = CLUB_URL_HOST_HOME
			+ "/Common/OrdersUnReadNum";//消息未读数量接口
	public String HTTP_HOUSE_FOLLOWUP_ADD = CLUB_URL_HOST_HOME
			+ "/FollowUp/Add";//新增实勘记录
	public String HTTP_HOUSE_FOLLOWUP_DELETE = CLUB_URL_HOST_HOME
			+ "/FollowUp/Delete";//删除实勘记录
	public String HTTP_HOUSE_FOLLOWUP_LIST = CLUB_URL_HOST_HOME
			+ "/FollowUp/List";//获取实勘列表（行家端）

	/**
	 * The V2 order endpoints sit beside the earlier ones, for example CooperateV2 next to
	 * Cooperate. Both remain distinct URLs on the home host.
	 */
	public String HTTP_TRADE_COOPERATE_V2 = CLUB_URL_HOST_HOME + "/Trade/CooperateV2";//买家一键下单
	public String HTTP_TRADE_DETAIL_V2 = CLUB_URL_HOST_HOME + "/Trade/OrderDetailV2";// 互选订单详情
	public String HTTP_TRADE_UPDATE_STATUS_V2 = CLUB_URL_HOST_HOME
			+ "/Trade/UpdateStatusV2";// 更新订单状态
	public String HTTP_PROCESS_LIST_V2 = CLUB_URL_HOST_HOME + "/Trade/ProcessListV2";//经纪人/卖家订单交易进度列表
	public String HTTP_TRADE_CHECKORDERID = CLUB_URL_HOST_HOME + "/Trade/CheckOrderId";//检查用户能够下的单数
	public String HTTP_TRADE_EVALUATION_V2 = CLUB_URL_HOST_HOME + "/Trade/EvaluationV2";//买家提交评价_V2
	public String HTTP_TRADE_GETBROKERORDERNUMS = CLUB_URL_HOST_HOME + "/Trade/GetBrokerOrderNums";

	public String HTTP_GET_TALK_LIST = CLUB_URL_HOST + "/Topic/ListTalk";

	public String HTTP_ADD_TALK = CLUB_URL_HOST + "/Topic/AddTalk";

	/**
	 * Points to a web page on the share host, not to an API path on the community host.
	 */
	public String HTTP_STAR_BROKER_APPLY = CLUB_URL_HOST_SHARE+"/ShareManager/StarApply/welcome.html";

	public String HTTP_DISCOVERY = CLUB_URL_HOST +"/topic/ListFindTopic";

	public String HTTP_WEB_UPLOAD_FILE = CLUB_URL_HOST + "/System/UploadPicture";



	// 新接口与数据网关的接口

	public String GatewayUrl = AppProfile.getHttpAddress().getGatewayUrl()
			+ "/v4/";

	/**
	 * GatewayUrl already ends in "/v4/", so these paths have no leading slash. With gateway "G"
	 * this gives "G/v4/demand/sentHouse".
	 */
	public String setShareHouse = GatewayUrl + "demand/sentHouse";// 分享房源

	public String sentCustomer = GatewayUrl + "demand/sentCustomer";// 分享需求

	/**
	 * The collection, popularity and comment-praise endpoints that follow are built on the
	 * community host, CLUB_URL_HOST.
	 */
	public String HTTP_CLUB_COLLECT = CLUB_URL_HOST + "/Topic/CollectionInfo";

	public String HTTP_BATCH_COLLECT = CLUB_URL_HOST + "/Topic/BatchCollection";

	public String HTTP_CLUB_COLLECTION_LIST = CLUB_URL_HOST + "/Topic/ListCollectionInfo";

	public String HTTP_CLUB_POPULARITY = CLUB_URL_HOST + "/Topic/AddPopularity";

	/**
	 * Uses the capitalised "/TopicComment/" form, like the other TopicComment endpoints, while
	 * older entries such as HTTP_TOPICCOMMENT_ADD use lower case. Each path is kept exactly as
	 * written.
	 */
	public String HTTP_COMMENT_PRAISE = CLUB_URL_HOST + "/TopicComment/Praise";

}
