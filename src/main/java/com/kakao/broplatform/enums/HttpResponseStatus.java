/*
 * Integer status codes kept as interface constants; OK_CODE and ERR_DEFAULT share the value 0, so
 * a bare 0 matches both names.
 */
package com.kakao.broplatform.enums;

/**
 * httpResponse 状态类
 */
public interface HttpResponseStatus {
	public static int OK = 1;
	public static int OK_CODE = 0;
	public static int ERR_TOKEN_OVERDUE = 301;
	
	public static int ERR_RESPONSE = 100;
	public static int ERR_DEFAULT = 0;
	public static int ERR_JSON = 601;
	
    public static int CODE_NEED_SHOW=2;// 后台处理后 需要消息提示框消息
    public static int CODE_LOGIN_AGAIN=4002;// 重新登录
}
