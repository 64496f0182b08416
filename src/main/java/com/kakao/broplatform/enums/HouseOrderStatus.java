package com.kakao.broplatform.enums;

/**
 * @file HouseOrderStatus.java
 */
public interface HouseOrderStatus {
	/**
	 * 协同申请
	 */
	public static final int COOPERATE_APPLYING = 100;
	/**
	 * 分享
	 */
	public static final int COOPERATE_APPLYING_TWO = 101;

	/**
	 * 协同进行中
	 */
	public static final int COOPERATE_DOING = 110;
	/**
	 * 分享进行中
	 */
	public static final int COOPERATE_DOING_TWO = 111;


	/**
	 * 协同被拒绝
	 */
	public static final int COOPERATE_REFUSE = 120;
	/**
	 * 分享被拒绝
	 */
	public static final int COOPERATE_REFUSE_TWO = 121;

	/**
	 * 协同取消
	 */
	public static final int COOPERATE_CANCEL = 130;
	/**
	 * 分享取消
	 */
	public static final int COOPERATE_CANCEL_TWO = 131;

	/**
	 * 带看申请
	 */
	public static final int LOOK_APPLYING = 200;

	/**
	 * 带看结束
	 */
	public static final int LOOK_APPLY_DONE = 210;

	/**
	 * 带看被拒绝
	 */
	public static final int LOOK_APPLY_REFUSE = 220;

	/**
	 * 带看被取消
	 */

	public static final int LOOK_APPLY_CANCEL = 230;

	/**
	 * 带看确认
	 */
	public static final int LOOK_CONFIRM_APPLY = 300;

	/**
	 * 带看确认结束
	 */
	public static final int LOOK_CONFIRM_APPLY_DONE = 310;

	/**
	 * 带看确认拒绝
	 */
	public static final int LOOK_CONFIRM_APPLY_REFUSE = 320;
	/**
	 * 带看取消
	 */
	public static final int LOOK_CONFIRM_APPLY_CANCEL = 330;

	/**
	 * 业务确认申请
	 */
	public static final int BUSINESS_APPLY_HOST = 400;
	/**
	 * 客源方业务确认申请
	 */
	public static final int BUSINESS_APPLY_CUSTOMER = 401;
	/**
	 * 业务确认完成
	 */
	public static final int BUSINESS_APPLY_DONE_HOST = 410;
	/**
	 * 业务确认拒绝
	 */
	public static final int BUSINESS_APPLY_REFUSE = 420;
	/**
	 * 业务确认取消
	 */
	public static final int BUSINESS_APPLY_CANCEL = 430;

	/**
	 * 交易佣金确认申请
	 */
	public static final int COMMISSION_APPLY = 700;
	/**
	 * 交易佣金完成
	 */
	public static final int COMMISSION_APPLY_DONE = 701;
	/**
	 * 交易佣金拒绝
	 */
	public static final int COMMISSION_APPLY_REFUSE = 702;
	/**
	 * 交易佣金取消
	 */
	public static final int COMMISSION_APPLY_CANCEL = 703;

	/**
	 * 取消
	 */
	public static final int CANCEL = 600;

	/**
	 * 赞，买有房
	 */
	public static final int COMMEND_BUY_HAVE = 500;
	/**
	 * 赞，卖有房
	 */
	public static final int COMMEND_SALE_HAVE = 501;
	/**
	 * 赞，即买有房也卖有房
	 */
	public static final int COMMEND_ALL_HAVE = 502;
}
