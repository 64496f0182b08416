package com.kakao.topbroker.push;

/**
 * getPushType matches the raw push string against constant names, not against value. value equals
 * the name for every constant except DEFAULT, so renaming a constant changes which push string it
 * receives.
 */
public enum PushType {
    /**
     * Returned when the incoming string names no constant.
     */
    DEFAULT(""),
    PushSuccess("PushSuccess"),//合作申请推送
    PushFail("PushFail"), //合作申请结果推送
    StateCome("StateCome"), //带看动态 到访
    StateWithLook("StateWithLook"), //带看动态 实电
    StateTicket("StateTicket"), //带看动态 实地
    StatePreordain("StatePreordain"), //带看动态 特牛认购
    StateBusiness("StateBusiness"), //带看动态 特牛商务议价
    Invalid("Invalid"), //带看动态 无效
    InvalidOver("InvalidOver"), //带看动态 无效转有效
    ConfirmTimeOut("ConfirmTimeOut"), //带看动态 仅到访 确认超时
    ConfirmSuccess("ConfirmSuccess"), //带看动态 仅到访 确认成功
    ConfirmFail("ConfirmFail"), //带看动态 仅到访 确认失败


    ApplyComeSuccess("ApplyComeSuccess"), //应用名义登记  到访
    ApplyLookSuccess("ApplyLookSuccess"), //应用名义登记 实电
    ApplyTicketSuccess("ApplyTicketSuccess"), //应用名义登记 实地
    ApplyPreordainSuccess("ApplyPreordainSuccess"), //应用名义登记 特牛认购
    ApplyBusinessSuccess("ApplyBusinessSuccess"), //应用名义登记 特牛商务议价


    ApplyComeFail("ApplyComeFail"), //应用名义登记  到访
    ApplyTicketFail("ApplyTicketFail"), //应用名义登记 实地
    ApplyPreordainFail("ApplyPreordainFail"), //应用名义登记 特牛认购
    ApplyBusinessFail("ApplyBusinessFail"), //应用名义登记 特牛商务议价
    RequestPush("RequestPush"), // 请求报备推送
    ReversePreordainApply("ReversePreordainApply"), // 反向报备认购申请
    BelongApply("BelongApply"), // 项目归属申请
    ReverseBusinessApply("ReverseBusinessApply"), // 反向报备商务议价申请

    H5_ORDER("H5_ORDER"),// 去订单详情页
    NEW_CUSTOMER_REPORT("NEW_CUSTOMER_REPORT"), // 新客户报备
    StartCooperativeApplication("StartCooperativeApplication"),//photo 发起合作
    RefuseCooperativeApplication("RefuseCooperativeApplication"),//photo 拒绝合作
    AgreeCooperativeApplication("AgreeCooperativeApplication"),//photo 同意合作
    StartSeeApply("StartSeeApply"),//photo 实筛
    AgreeSeeApply("AgreeSeeApply"),//photo 实筛同意得拉
    RefuseSeeApply("RefuseSeeApply"),//photo 实筛拒绝
    StartSeeConfirm("StartSeeConfirm"),//photo 实筛确认
    ConfirmSee("ConfirmSee"),//photo 实筛确认同意得拉
    ReturnSeeConfirm("ReturnSeeConfirm"),//photo 实筛确认拒绝
    StartDealConfirm("StartDealConfirm"),//photo 发起结果确认
    ConfirmDeal("ConfirmDeal"),//photo 结果确认同意得拉
    ReturnDeal("ReturnDeal"),//photo 结果确认拒绝
    StartCommissionChange("StartCommissionChange"),//photo 发起推佣并修改
    CancelCooperation("CancelCooperation"),//photo 推佣并取消
    ConfirmCommissionChange("ConfirmCommissionChange"),//photo 推佣并修改同意得拉
    ReturnCommissionChange("ReturnCommissionChange"),//photo 推佣并修改拒绝
    ComplaintsSuccessful("ComplaintsSuccessful"),//photo 申诉成功
    ComplaintsFailure("ComplaintsFailure"),//photo 申诉失败

    ClubActivity("ClubActivity"),//social 活动报名
    ClubState("ClubState"),//social 反馈信息
    ClubTopic("ClubTopic"),//social 话题回复
    H5_CLUB("H5_CLUB"),//social 讨论房客

    BrokerMatchedRemind("BrokerMatchedRemind"),//todaypage匹配报备的推送
    ScanBrokerMatchRemind("ScanBrokerMatchRemind"),//todaypage扫码匹配报备的推送

    ApplyCarSuccess("ApplyCarSuccess"), // 看车提醒
    UnReadWechatList("UnReadWechatList"),

    H5_CUSTOMER("H5_CUSTOMER"), //客户详情

    LOAN_SIGN_REMAIND("LOAN_SIGN_REMAIND"), // 贷款进度签约提醒
    LOAN_VERIFY_INFORM("LOAN_VERIFY_INFORM"), // 贷款进度审核通知
    LOAN_SIGN_OVERTIME("LOAN_SIGN_OVERTIME"), // 贷款进度签约超时
    LOAN_MONEY_SUCCESS("LOAN_MONEY_SUCCESS"), // 贷款进度放款成功
    LOAN_MONEY_FAIL("LOAN_MONEY_FAIL"), // 贷款进度放款失败
    LOAN_PAYBACK_REMAIND("LOAN_PAYBACK_REMAIND"), // 贷款进度回款提醒
    LOAN_DEADLINE_REMAIND("LOAN_DEADLINE_REMAIND"), // 贷款进度回款期限提醒
    LOAN_PAYBACK_SUCCESS("LOAN_PAYBACK_SUCCESS"), // 贷款进度回款成功
    LOAN_WILL_OVER_EXPIRE("LOAN_WILL_OVER_EXPIRE"), // 贷款进度即将失效提醒
    LOAN_OVER_EXPIRE("LOAN_OVER_EXPIRE"), // 贷款进度失效通知
    LOAN_SIGN_NOT_PASS("LOAN_SIGN_NOT_PASS"), // 贷款进度签约不通过提醒

    BuildOnline("BuildOnline"),//楼盘上线
    BuildPackage("BuildPackage"),//楼盘套餐变更
    BuildActivity("BuildActivity"),//楼盘活动变更
    /**
     * Lower-case names like this one and web must match the incoming string exactly.
     */
    projectNews("projectNews"),//楼盘动态
    HotShareBuilding("HotShareBuilding"),//热销推荐
    H5ShareBuilding("H5ShareBuilding"),//h5分享楼盘
    BuildPacketTransferSuccess("BuildPacketTransferSuccess"),//红包转发成功
    InfoComplement("InfoComplement"),//信息补充
    RecommendBroker("RecommendBroker"),//推荐经纪人
    web("web"),//转链接
    ProgrammeSuccess("ProgrammeSuccess"),//推荐方案成功
    ProgrammeFail("ProgrammeFail"),//推荐方案失败

    CLUB_HOME("CLUB_HOME"),

    StarCheckPass("StarCheckPass"), //明星经纪人认证审核通过


    Outlet_UnBind_Alert("Outlet_UnBind_Alert"), // 经纪人即将被解绑门店
    Outlet_UnBind_Pass("Outlet_UnBind_Pass"), // 经纪人经纪人申请解绑门店通过
    Outlet_UnBind_Notify("Outlet_UnBind_Notify"),// 管理员审批经纪人解绑门店
    Outlet_Apply_Fail("Outlet_Apply_Fail"),      // 经纪人绑定 门店申请失败
    Outlet_Apply_Pass("Outlet_Apply_Pass"),     // 经纪人绑定 门店成功
    Outlet_Ask("Outlet_Ask"),           // 门店超管/管理员等待 经纪人审批绑定申请信息
    H5_SYSTEM("H5_SYSTEM"),// 去系统消息详情页

    BrokerWarn("BrokerWarn"), // 一般预警性质的推送
    ArticlePreview("ArticlePreview"), // 文章预览推送
    H5_COLLEGE("H5_COLLEGE"),// 去学分学院详情页

    /**
     * Dispatched to watchers, so the incoming string must equal this name exactly.
     */
    BindBrokerComapany("BindBrokerComapany"),// 通过经纪人ID 绑定经纪公司

    WEIDIAN_UNREAD("WEIDIAN_UNREAD"),//未读聊天数推送
    WEIDIAN_VISITOR_UNREAD("WEIDIAN_VISITOR_UNREAD"),//客户未读聊天数推送

    NKBER_SEE_APPLY("NKBER_SEE_APPLY"),    //报名成功推送
    BROKER_MSG_WARN("BROKER_MSG_WARN"),

    //门店相关推送
    SHOP_OWNER_AUDIT_PASS("SHOP_OWNER_AUDIT_PASS"),//店长通过审核
    SHOP_OWNER_AUDIT_FAIL("SHOP_OWNER_AUDIT_FAIL"),//店长未通过审核
    BIND_OUTLET("BIND_OUTLET"),//经纪人加入门店
    UNBIND_OUTLET("UNBIND_OUTLET"),//经纪人退出门店
    OUTLET_OWNER_SETTING("OUTLET_OWNER_SETTING"),//超管指定店长
    OUTLET_OWNER_CANCEL("OUTLET_OWNER_CANCEL"),//店长取消权限
    OUTLET_ADMIN_SETTING("OUTLET_ADMIN_SETTING"),//店长设置管理员
    OUTLET_ADMIN_CANCEL("OUTLET_ADMIN_CANCEL"),//店长取消管理员权限
    CORP_AUDIT_PASS("CORP_AUDIT_PASS"),//店长加入公司
    /**
     * The semicolon closes the constant list, so new constants go before it.
     */
    CORP_AUDIT_UN_PASS("CORP_AUDIT_UN_PASS");//店长加入公司审批未通过

    /**
     * Set once in the constructor and read through getValue.
     */
    private String value;

    PushType(String v) {
        this.value = v;
    }
    /**
     * valueOf throws for null or unknown names; both are caught, printed and turned into DEFAULT.
     * Matching is case-sensitive, so "pushsuccess" gives DEFAULT.
     */
    public static PushType getPushType(String msgTypeStr){
        PushType mType  = DEFAULT;
        try{ mType = valueOf(msgTypeStr); }catch (Exception e){ e.printStackTrace();}
        return mType;
    }
    /**
     * PushNotifyService compares ConfirmSee's value against the raw push string.
     */
    public String getValue() {
        return value;
    }
}
