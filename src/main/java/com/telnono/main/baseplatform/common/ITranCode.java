package com.telnono.main.baseplatform.common;

/**
 * 用于区分activity实际处理方式
 *
 */
public interface ITranCode {
	/** 测试 */
	int ACT_TEST										= 100;
	/** 测试向前&后查询 */
	int ACT_TEST_TEST									= 101;
	
	/** 系统 */
	int ACT_SYS											= 1;
	/** 登录 */
	int ACT_SYS_LOGIN									= 2;
	/** 注销 */
	int ACT_SYS_LOGINOUT								= 3;
	
	/** 通知 */
	int ACT_NOTICE										= 200;
	/** 切换通知城市 */
	int ACT_NOTICE_CITY									= 201;
	/** 历史报备 */
	int ACT_APPLY										= 202;
	/** 盟客约访 */
	int ACT_NOTICE_FAV									= 203;
	/** 推介名单 */
	int ACT_NOTICE_RECOMMEND							= 204;
	/** name和head编辑 */
	int ACT_NOTICE_EDITPROFILE							= 205;
	/** 1键已阅所有通知 */
	int ACT_NOTICE_ONEKEY_READALL						= 220;
	/** 自定义客户查重通知 */
	int ACT_NOTICE_CUSTOMER								= 206;
	/** 管家通知城市变更 */
	int ACT_NOTICE_DATA_CENTER_CITY						= 207;
	/** 全部通知的消息界面 */
	int ACT_NOTICE_MESSAGE_NOTICE						= 208;
	/** 读取某条消息 */
	int ACT_NOTICE_READ_MESSAGE							= 209;
	/** 通知未读数量 */
	int ACT_NOTCIE_MESSAGE_COUNT						= 210;
	/** 读取所有消息*/
	int ACT_NOTICE_READ_ALL								= 211;
	/** 读取所有盟客约访*/
	int ACT_NOTICE_READ_APPLE_ALL						= 212;
	/** 读取所有未读盟客约访*/
	int ACT_NOTICE_UNREAD_APPLE_ALL						= 213;
	/** 读取一条的数据*/
	int ACT_NOTICE_ONE									= 214;
	/** 读取两条的数据*/
	int ACT_NOTICE_TWO									= 215;
	/** 权力设置更新 */
	int ACT_NOTICE_POWER_REFRESH 						= 216;
	/** 刷新首页交易的数据 */
	int ACT_NOTICE_REFRESH_MAIN 						= 217;
	/** 更新我的资料页面数据*/
	int ACT_NOTICE_REFRESH_MY_INFORMARION 				= 218;
	/** 刷新筛选数据 */
	int ACT_NOTICE_SCREEN 								= 219;
	/** 刷新客户变更数据 */
	int ACT_NOTICE_CUSTOMER_CHANGE						= 222;
	/** 产品汇刷新需求数据页面 */
	int ACT_NOTICE_DEMAND_CANCEL						= 10087;
	/** 产品汇刷新需求数据页面 */
	int ACT_NOTICE_DEMAND_DONE							= 10088;
	/** 产品汇刷新需求数据页面 */
	int ACT_NOTICE_DEMAND_COMPLETE						= 10089;
	/** 产品汇刷新排期数据页面 */
	int ACT_NOTICE_ARRANGEMENT_COMPLETE					= 10090;
	/** 产品汇格式化模式  */
	int ACT_NOTICE_PATTERN_CHANGE						= 10086;
	/** 产品汇刷新页面  */
	int ACT_NOTICE_KBER_PUSH_REFRESH					= 10091;
	
	/** 自定义客户 */
	int ACT_CUSTOMER									= 300;
	/** 自定义客户刷新 */
	int ACT_CUSTOMER_REFRESH							= 301;
	/** 自定义客户分配 */
	int ACT_CUSTOMER_ALLOT								= 302;
	/** 自定义-添加资料-和ACT_DEFINE_CUSTOMER共用的request */
	int ACT_ADD_INFORMATION 							= 3001;
	/** 自定义-添加资料-签约 */
	int ACT_SIGN_CONTRACT 								= 3002;
	
	/** 定制客户 */
	int ACT_DEFINE_CUSTOMER								= 400;
	/** 定制客户推荐需求 */
	int ACT_DEFINE_REQUEST_RECOMMEND					= 401;
	/** 定制客户定制需求 */
	int ACT_DEFINE_CUSTOMER_DEFINE						= 402;
	
	
	/** 待办 */
	int ACT_TODO										= 600;
	/** 待办——发送盟客名字头像 */
	int ACT_TODO_BROKER									= 601;
	/** 待办——发送盟客电话 */
	int ACT_TODO_SALES									= 602;
	
	/** 播报 */
	int ACT_SIGN										= 700;
	/** 今日/累计 */
	int ACT_SIGN_SUM									= 701;
	
	/** 交易 */
	int ACT_TRADE										= 800;
	/** 交易列表刷新 */
	int ACT_TRADE_LIST									= 801;
	
	/** 显示俱乐部列表 */
	int ACT_SHOW_CLUB_TAB                               = 500;
	/** 隐藏俱乐部列表 */
	int ACT_HIDE_CLUB_TAB                               = 501;
	/** 去俱乐部 */
	int ACT_TO_CLUB_TAB                               	= 502;
	/** 关闭消息 */
    int ACT_CLUB_FINISH_UI                               = 503;
    /** 刷新消息页面 */
    int ACT_CLUB_MESSAGE_REFRESH_UI                         = 504;
    
    /**
     * Club-range code that follows ACT_CLUB_MESSAGE_REFRESH_UI (504).
     */
    int ACT_UPDATE_NEW_POST_STATUS                          = 505;
    
    /**
     * Highest club-range code so far; 507 is not yet taken by any constant here.
     */
    int ACT_UPDATE_HEAT                                   = 506;
}
