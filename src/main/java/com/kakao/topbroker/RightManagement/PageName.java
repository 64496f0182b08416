/*
 * Lists the app pages whose rights can be looked up. RightDao.getSql quotes each constant's string
 * into the where clause against the pageName column of page_rights. The string, not the constant
 * name, is therefore what must match the stored rows.
 */
package com.kakao.topbroker.RightManagement;

/**页面名称，如果有增加，都要同步修改下PageRights
 */
public enum PageName {
    /** 1.消息->好房速递 */
    GOOD_BUILDING("goodBuilding"),
    ALL_BUILDING("allBuilding"),

    /** 2.个人中心->我的楼盘*/
    MY_BUILDING("myBuilding"),

    /** 3.直通楼盘->楼盘详情*/
    BUILDING_DETAIL("buildingDetail"),

    /** 4.个人中心->的发布与楼盘相关的WAP页（我的楼盘->我收藏的楼盘）*/
    BUILDING_COLLECT("buildingCollect"),

    /** 5.个人中心->的发布与楼盘相关的WAP页（我的楼盘->楼盘24H战报）*/
    BUILDING_PINT("buildingPint"),

    /** 6.大众关注->我的帖子*/
    POST_LIST("postList"),

    /** 7.大众关注->写新贴子*/
    PUBLISH_CONTENT("publishContent"),

    /** 8.大众关注->我的关注*/
    MY_CONTENT("myAttention"),

    /** 9.个人中心->我的资产*/
    MY_FINANCE("myFinance"),

    /** 10.个人中心->提现*/
    WITHDRAW("withdraw"),

    /** 11.消息->看房提示*/
    LOOK_SCAN("lookScan"),

    /** 12.消息->报名通知*/
    MESSAGE_APPLY("messageApply"),

    /** 13.消息->通知消息*/
    MESSAGE_NOTICE("messageNotice"),

    /** 14.管理->此客户管理*/
    CUSTOMER_MANAGEMENT("customerManagement"),

    /** 15.管理->我的推荐*/
    MY_RECOMMENDED("myRecommended"),

    /** 16.个人中心->我的客户*/
    MY_APPLY("myApply"),

    /** 17.管理->我的报名*/
    DO_APPLY("doApply"),

    /** 18.管理->推荐客户*/
    RECOMMEND_CUSTOMER("recommendCustomer"),

    /** 19.个人中心->数据统计*/
    DATA_STATISTICS("dataStatistics"),

    /** 20.个人中心->我的积分*/
    MY_POINT("myPoint"),

    /** 21.个人中心->小工具*/
    SMALL_TOOL("smallTool"),

    /** 21.个人中心->我的钱包*/
    MY_WALLET("myWallet"),

    /** 22.个人中心->积分商城*/
    POINT_MALL("pointMall"),

    /** 23.个人中心->密码设置*/
    MODIFY_PWD("modifyPwd"),

    /** 24.个人中心->归属公司*/
    BELONG_COMPANY("belongCompany"),

    /** 25.个人中心->帐户安全*/
    ACCOUNT_SECURITY("accountSecurity"),

    /** 26.个人中心->帮助&反馈*/
    HELP_AND_FEEDBACK("helpAndFeedback"),

    /** 27.个人中心->关于小贯*/
    ABOUNT_XIAOGUAN("aboutXiaoguan");

    /**
     * Quoted into the SQL unchanged, so it must not contain a single quote.
     */
    private String value;
    PageName(String value){
        this.value = value;
    }

    /**
     * Returns the pageName key used by RightDao.getSql; for example MY_CONTENT yields
     * "myAttention", not "myContent".
     */
    public String getValue(){
        return value;
    }
}
