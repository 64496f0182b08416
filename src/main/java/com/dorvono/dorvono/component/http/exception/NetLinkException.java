/*
 * Unchecked exception for network link failures, built from a message plus either a cause or a
 * result code.
 */
package com.dorvono.dorvono.component.http.exception;

/**
 * 通用的结合Retrofit,实现的请求错误异常封装
 */
public class NetLinkException extends RuntimeException {
    public NetLinkException(String resultMsg, Throwable throwable) {
        super(resultMsg, throwable);
    }

    public NetLinkException(int resultCode, String resultMsg) {
        super(resultMsg);
    }
}
