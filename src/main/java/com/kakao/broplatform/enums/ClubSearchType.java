package com.kakao.broplatform.enums;

/**
 * Declaration order differs from value order: TOPIC is 4, POST is 3.
 */
public interface ClubSearchType {
	/**
	 * All 查找所有
	 */
	public static final int ALL = 0;
	/**
	 * Topic 查找小主题
	 */
	public static final int TOPIC = 4;
	/**
	 * Broke 查找经纪人
	 */
	public static final int BROKERER = 1;
	/**
	 * Company 查找公司
	 */
	public static final int COMPANY = 2;
	/**
	 * Post 查找帖子
	 */
	public static final int POST = 3;
}
