package com.kakao.finance.enums;

/**
 * @ClassName: HttpResponseStatus
 * @Description: 网络请求返回状态 code
 */
public interface HttpResponseStatus {
    /**
     * 默认状态
     */
    int ERR_DEFAULT = 0;
    /**
     * 请求正确
     */
    int OK = 1;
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
}
