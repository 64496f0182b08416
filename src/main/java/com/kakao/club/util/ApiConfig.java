/*
 * Holds one lazily created set of endpoint URL strings, each built by joining a host and a path
 * while the single instance is constructed. The host fields are read from the environment's
 * address objects first, and every URL field is derived from them, so all URLs reflect the
 * environment that was active at the first getInstance call. Paths after clubHost, homeHost and
 * ordersHost begin with "/", while paths after gatewayHost and clubApiBase do not, because those
 * two bases already end in a slash. Several fields hold the same string under two names, such as
 * the two sale detail URLs, so changing one endpoint means changing both.
 */
package com.kakao.club.util;

import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.telnono.main.baseplatform.vo.HttpAddress;

/**
 * 俱乐部与二手房（驿站）老接口的地址。地址在第一次 getInstance 时由当前环境的主机拼出：
 * 社区主机（帖子、经纪人、圈子）、房源主机（房源、订单、实勘）、订单主机（委托协议）、网关（需求分享），
 * 以及俱乐部新接口 clubapi/。字段按初始化顺序排列，主机字段必须在用到它们的字段之前。
 */
public class ApiConfig {

    /**
     * The one shared object: it stays null until the first getInstance call and is never replaced
     * afterwards, so the URLs are not rebuilt if the environment changes later. The URL fields are
     * public and not final, so assigning one changes it for every later reader.
     */
    private static ApiConfig instance;

    /**
     * Returns the same object on every call once it exists. Because the method is static and
     * constructs a plain ApiConfig, calling it through the com.kakao.club.common or
     * com.kakao.club.config subclasses also returns this base-class object, not a subclass
     * instance.
     */
    public static ApiConfig getInstance() {
        // Construction here runs every field initializer below, so the host lookups happen on the
        // first call rather than at class load.
        if (instance == null) {
            instance = new ApiConfig();
        }
        return instance;
    }

    /**
     * Protected so the package-alias subclasses can extend it; each new subclass object runs these
     * same initializers and builds its own separate set of URLs. Path names differ by resource
     * (SaleHouse uses SetAllUpdate and SetStatus, Buy uses UpdateAll and SetHouseStatus), so a new
     * URL cannot be derived from the pattern of its neighbours.
     */
    protected ApiConfig() {
    }

    /**
     * Declared first because Java runs instance initializers in textual order and the host fields
     * below read it; referring to a field by its simple name before its declaration is a compile
     * error, so new URL fields must go below the hosts they use. Only clubApiBase takes its
     * gateway from AppProfile.getHostAddress() instead of this object, and trustDeedListUrl is the
     * only URL built on ordersHost, while the order unread count goes to homeHost.
     */
    private final HttpAddress address = com.telnono.main.baseplatform.Application.AppProfile.getHttpAddress();

    /** 社区主机 */
    private final String clubHost = address.getCommunity_SERVER_HOST();

    /** 房源、订单主机 */
    private final String homeHost = address.getCJZS_HOST();

    /** 订单主机 */
    private final String ordersHost = address.getOrdersUrl();

    /** 网关 */
    private final String gatewayHost = address.getGatewayUrl() + "/v4/";

    /** 俱乐部新接口 */
    private final String clubApiBase = AppProfile.getHostAddress().getGatewayUrl() + "clubapi/";

    /** 我关注的经纪人 */
    public String attentionListUrl = clubApiBase + "broker/following/list";

    /** 推荐的经纪人 */
    public String recommendBrokersUrl = clubApiBase + "broker/recommend/list";

    /** 关注经纪人 */
    public String addAttentionUrl = clubApiBase + "broker/following/add";

    /** 经纪人详情 */
    public String brokerDetailUrl = clubApiBase + "broker/detail";

    /** 关注的人发的文章 */
    public String myAttentionTopicListUrl = clubApiBase + "post/club/attentional/list";

    /** 点赞 */
    public String praiseUrl = clubApiBase + "post/praise/add";

    /** 取消点赞 */
    public String cancelPraiseUrl = clubApiBase + "post/praise/cancel";

    /** 删除文章 */
    public String deletePostUrl = clubApiBase + "post/delete";

    /** 发评论 */
    public String sendCommentUrl = clubApiBase + "comment/add";

    /** 删除评论 */
    public String deleteCommentUrl = clubApiBase + "comment/delete";

    /** 转发 */
    public String retweetPostUrl = clubApiBase + "post/forward";

    /** 圈子列表 */
    public String interestGroupListUrl = clubHost + "/InterestGroup/InterestGroupList";

    /** 圈子详情（含成员） */
    public String groupMembersUrl = clubHost + "/InterestGroup/InterestGroupDetail";

    /** 关注圈子 */
    public String interestGroupLikeUrl = clubHost + "/InterestGroup/InterestGroupLike";

    /** 分享房源 */
    public String shareHouseUrl = gatewayHost + "demand/sentHouse";

    /** 分享需求 */
    public String sendDemandUrl = gatewayHost + "demand/sentCustomer";

    /** 分享需求 */
    public String demandSentCustomerUrl = gatewayHost + "demand/sentCustomer";

    /** 用户分享出售房源总数 */
    public String commonGetSaleHouseUrl = homeHost + "/Common/ShareCount";

    /** 出售房源列表 */
    public String saleHouseListUrl = homeHost + "/SaleHouse/List";

    /** 出租房源列表 */
    public String rentHouseListUrl = homeHost + "/RentHouse/List";

    /** 求购列表 */
    public String buyListUrl = homeHost + "/Buy/List";

    /** 承租列表 */
    public String rentListUrl = homeHost + "/Rent/List";

    /** 出售匹配列表 */
    public String saleHouseMatchUrl = homeHost + "/SaleHouse/MatchList";

    /** 出租匹配列表 */
    public String rentHouseMatchUrl = homeHost + "/RentHouse/MatchList";

    /** 求购匹配列表 */
    public String buyMatchUrl = homeHost + "/Buy/MatchList";

    /** 求购一手房匹配列表 */
    public String buyFirstMatchListUrl = homeHost + "/Buy/YsfMatchList";

    /** 承租匹配列表 */
    public String rentMatchUrl = homeHost + "/Rent/MatchList";

    /** 出售置顶匹配 */
    public String saleTopMatchUrl = homeHost + "/SaleHouse/TopMatchList";

    /** 出租置顶匹配 */
    public String rentOutTopMatchUrl = homeHost + "/RentHouse/TopMatchList";

    /** 求购置顶匹配 */
    public String buyTopMatchUrl = homeHost + "/Buy/TopMatchList";

    /** 承租置顶匹配 */
    public String rentInTopMatchUrl = homeHost + "/Rent/TopMatchList";

    /** 出售房源全部刷新 */
    public String saleHouseUpdateAllUrl = homeHost + "/SaleHouse/SetAllUpdate";

    /** 出租房源全部刷新 */
    public String rentHouseUpdateAllUrl = homeHost + "/RentHouse/SetAllUpdate";

    /** 求购全部刷新 */
    public String buyUpdateAllUrl = homeHost + "/Buy/UpdateAll";

    /** 承租全部刷新 */
    public String rentUpdateAllUrl = homeHost + "/Rent/UpdateAll";

    /** 出售房源状态 */
    public String setSaleHouseStatusUrl = homeHost + "/SaleHouse/SetStatus";

    /** 出租房源状态 */
    public String setRentHouseStatusUrl = homeHost + "/RentHouse/SetStatus";

    /** 求购状态 */
    public String setBuyStatusUrl = homeHost + "/Buy/SetHouseStatus";

    /** 承租状态 */
    public String setRentStatusUrl = homeHost + "/Rent/SetHouseStatus";

    /** 房源标签 */
    public String labelQueryUrl = homeHost + "/LabelHouse/Query";

    /** 房源标签 */
    public String labelHouseQueryUrl = homeHost + "/LabelHouse/Query";

    /** 新增出售房源 */
    public String addHouseUrl = homeHost + "/SaleHouse/Add";

    /** 新增出租房源 */
    public String rentHouseAddUrl = homeHost + "/RentHouse/Add";

    /** 新增求购 */
    public String buyAddUrl = homeHost + "/Buy/Add";

    /** 新增承租 */
    public String rentAddUrl = homeHost + "/Rent/Add";

    /** 修改出售房源 */
    public String updateHouseUrl = homeHost + "/SaleHouse/Update";

    /** 修改出租房源 */
    public String rentHouseUpdateUrl = homeHost + "/RentHouse/Update";

    /** 修改求购 */
    public String buyUpdateUrl = homeHost + "/Buy/Update";

    /** 修改承租 */
    public String rentUpdateUrl = homeHost + "/Rent/Update";

    /** 出售房源详情 */
    public String saleDetailUrl = homeHost + "/SaleHouse/Detail";

    /** 出售房源详情 */
    public String detailSaleUrl = homeHost + "/SaleHouse/Detail";

    /** 出租房源详情 */
    public String rentOutDetailUrl = homeHost + "/RentHouse/Detail";

    /** 求购详情 */
    public String buyDetailUrl = homeHost + "/Buy/Detail";

    /** 承租详情 */
    public String rentInDetailUrl = homeHost + "/Rent/Detail";

    /** 删除图片 */
    public String deleteFileUrl = homeHost + "/Common/DeleteFile";

    /** 买家一键下单 */
    public String tradeCooperateUrl = homeHost + "/Trade/CooperateV2";

    /** 我的订单列表 */
    public String tradeListUrl = homeHost + "/Trade/ListV2";

    /** 订单评价标签 */
    public String brokerImpressionUrl = homeHost + "/Trade/BrokerImpression";

    /** 订单详情 */
    public String orderDetailUrl = homeHost + "/Trade/OrderDetailV2";

    /** 订单交易进度 */
    public String processListUrl = homeHost + "/Trade/ProcessListV2";

    /** 更新订单状态 */
    public String updateOrderStatusUrl = homeHost + "/Trade/UpdateStatusV2";

    /** 提交评价 */
    public String evaluationV2Url = homeHost + "/Trade/EvaluationV2";

    /** 订单评价 */
    public String evaluationDetailUrl = homeHost + "/Trade/GetEvaluation";

    /** 可下单数 */
    public String checkOrderUrl = homeHost + "/Trade/CheckOrderId";

    /** 经纪人订单数 */
    public String brokerOrderNumsUrl = homeHost + "/Trade/GetBrokerOrderNums";

    /** 取消合作原因 */
    public String cancelReasonUrl = homeHost + "/Trade/CancelCooperateReason";

    /** 投诉 */
    public String complaintAddUrl = homeHost + "/Complaint/Add";

    /** 楼盘列表 */
    public String buildingListUrl = homeHost + "/Common/GetBuildInfoList";

    /** 楼栋列表 */
    public String buildingInfoListUrl = homeHost + "/Common/GetBuildInfoList";

    /** 小区列表 */
    public String villageInfoListUrl = homeHost + "/Common/GetVillageInfoList";

    /** 添加小区 */
    public String addVillageUrl = homeHost + "/Common/AddVillageInfo";

    /** 委托协议 */
    public String trustDeedListUrl = ordersHost + "/Entrust/List";

    /** 订单未读数 */
    public String trustDeedUnreadNumUrl = homeHost + "/Common/OrdersUnReadNum";

    /** 新增实勘记录 */
    public String addFollowUpUrl = homeHost + "/FollowUp/Add";

    /** 删除实勘记录 */
    public String followUpDeleteUrl = homeHost + "/FollowUp/Delete";

    /** 实勘列表 */
    public String followUpListUrl = homeHost + "/FollowUp/List";
}
