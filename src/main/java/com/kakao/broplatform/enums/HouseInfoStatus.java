package com.kakao.broplatform.enums;

/**
 * 
 * @file HouseInfoStatus.java
 */

public interface HouseInfoStatus {
	/**
	 * 所有房源
	 */
	public static final int ALL = 0;
	/**
	 * 本公司有效房源
	 */
	public static final int VALID = 1;
	/**
	 * 本公司/联合他公司上架房源
	 */
	public static final int MYBUSINESS = 2;
	/**
	 * 其他公司上架房源
	 */
	public static final int OTHERBUSINESS = 3;
	/**
	 * 无效房源
	 */
	public static final int UNVALID = 4;

}
