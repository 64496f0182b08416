package com.kakao.broplatform.enums;

/**
 * 
 * @file TrustDeedState.java
 */
public interface TrustDeedState {
	/**
	 * 未开始
	 */
	public static final int BEGIN = 1;
	/**
	 * 正在进行
	 */
	public static final int DOING = 2;
	/**
	 * 已完成
	 */
	public static final int FINISH = 3;
	/**
	 * 已关闭
	 */
	public static final int CLOSE = 4;

}
