/*
 * Receives either the response text of a request or the exception that ended it.
 */
package com.kakao.utils.config;

/**
 * HttpUtils 请求的结果，在发请求的后台线程上回调
 */
public interface ResultCallback {

    void onResponse(String response);

    void onError(Exception e);
}
