/*
 * Integer status codes for responses, where OK is 0 and each other value names one kind of error,
 * such as a request exception, an expired token, malformed JSON, not being logged in, a timestamp
 * already used or a validation error.
 */
package com.telnono.main.baseplatform.enums;

public interface KHttpResponseStatus {
	/**
	 * 正确	 
	 */
	public static final int OK = 0;



    /**
     * 返回的状态码请求有异常
     */
    public static final int ERR_RESPONSE = 100;


    /**
     * token过期
     */
    public static final int ERR_TOKEN_OVERDUE = 301;

    /**
     * json数据格式化异常
     */
    public static final int ERR_JSON = 601;


    /**
     * 未登录
     */
    public static final int ERR_NOLOGIN = 4002;



    /********** 特殊的异常 start **********/
    /**
     * 时间戳已使用
     */
    public static final int ERR_TIMETAMP = 3010;
    /********** 特殊的异常 end **********/

	    
    /**
     * xx校验错误
     */
    public static final int ERR_DEFAULT = 2001;

}
