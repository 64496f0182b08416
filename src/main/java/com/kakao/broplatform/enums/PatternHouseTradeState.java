/*
 * Integer trade states numbered consecutively from 0, not started, to 11, trade finished. Between
 * them they cover applications by either side, progress, completion by each side, cancellation and
 * viewing confirmation.
 */
package com.kakao.broplatform.enums;

public interface PatternHouseTradeState {
	/**
	 * 未开始
	 */
	public static final int UNBEGIN = 0;
	/**
	 * 中介申请
	 */
	public static final int HOUSE_APPLY = 1;
	/**
	 * 客户申请
	 */
	public static final int CUMSTOMER_APPLY = 2;
	/**
	 * 再次申请
	 */
	public static final int AGAIN = 3;
	/**
	 * 再次开始
	 */
	public static final int DOING = 4;
	/**
	 * 状态为“确认”或“未确认”都可以退订
	 */
	public static final int DONE = 5;
	/**
	 * 取消
	 */
	public static final int CANCEL = 6;
	/**
	 * 中介房方完成
	 */
	public static final int HOUSE_APPLYDONE = 7;
	/**
	 * 客户方完成
	 */
	public static final int CUSTOM_APPLYDONE = 8;
	/**
	 * 业务完成
	 */
	public static final int COMPLETE = 9;

	/**
	 * 看房确认
	 */
	public static final int LOOK_CONFIRM = 10;
	/**
	 * 交易完成
	 */
	public static final int FINISH = 11;

}
