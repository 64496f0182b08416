/*
 * Integer codes for house label categories. The values run from 1 to 5 and then jump to 7, so 6 is
 * unused.
 */
package com.kakao.broplatform.enums;

public interface HouseLabelType {

	/**
	 * 标注 付款方式
	 */
	public static final int PAY_METHOD = 1;
	/**
	 * 注一个人佣金 另一个业主有问题
	 */
	public static final int PEOPLE_COMMISSION = 2;
	/**
	 * 标注
	 */
	public static final int HOUSE_MARK = 3;
	/**
	 * 房屋类型
	 */
	public static final int HOUSE_TYPE = 4;
	/**
	 * 回复
	 */
	public static final int HOUSE_REPLY = 5;
	/**
	 *访客描述
	 */
	public static final int HOUSE_DESCRIPTION = 7;

}
