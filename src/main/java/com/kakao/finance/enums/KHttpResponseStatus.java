package com.kakao.finance.enums;

/**
 * 网络请求返回状态 code
 */
public interface KHttpResponseStatus {
    /**
     * 默认状态
     */
    int ERR_DEFAULT = 2001;
    /**
     * 请求正确
     */
    int OK = 0;
    /**
     * 返回数据错误
     */
    int ERR_RESPONSE = 100;
    /**
     * Auth票据过期
     */
    int ERR_TOKEN_OVERDUE = 301;
    /**
     * JSON对象转换异常
     */
    int ERR_JSON = 601;
    /**
     * TimeTamp过期
     */
    int ERR_TIMETAMP = 3010;
}
