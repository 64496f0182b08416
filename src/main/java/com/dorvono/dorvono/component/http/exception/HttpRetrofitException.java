/*
 * Unchecked exception pairing a request error message with the throwable that caused it.
 */
package com.dorvono.dorvono.component.http.exception;

/**
 * 通用的结合Retrofit,实现的请求错误异常封装
 */
public class HttpRetrofitException extends RuntimeException {
    public HttpRetrofitException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}
