package com.kakao.broplatform.enums;

/**
 * @file HouseProperty.java
 */

public interface HouseProperty {

	/**
	 * 所有类型
	 */
	public static final int ALL = 0;
	/**
	 * 住宅
	 */
	public static final int HOUSE = 1;
	/**
	 * 商铺
	 */
	public static final int SHOP = 2;
	/**
	 * 办公楼
	 */
	public static final int BULIDING = 3;

}
