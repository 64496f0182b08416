/*
 * A second set of integer status codes, where OK is 0 rather than the 1 that HttpResponseStatus
 * uses.
 */
package com.kakao.broplatform.enums;

/**
 * httpResponse 状态类
 */
public interface KHttpResponseStatus {
	public static int OK = 0;
	public static int ERR_TOKEN_OVERDUE = 301;
	
	public static int ERR_RESPONSE = 100;
	public static int ERR_DEFAULT = 2001;
	public static int ERR_JSON = 601;
}
