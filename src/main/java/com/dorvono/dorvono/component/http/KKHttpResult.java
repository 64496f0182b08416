/*
 * Envelope for the server's JSON reply: payload, server time, code and message, plus a response
 * code stored through setResponseCode.
 */
package com.dorvono.dorvono.component.http;

/**
 * @description 服务端json返回基类
 */

public class KKHttpResult<T> {
    /**
     * The capitalised field names match the JSON keys, because Gson maps fields by their names
     * here.
     */
    private T Data;
    private String ServerTime;
    private int Code;
    private String Message;

    private int retrofitCode;

    public int getCode() {
        return Code;
    }

    public T getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public int getResponseCode() {
        return retrofitCode;
    }

    public void setResponseCode(int code) {
        this.retrofitCode = code;
    }

    public String getServerTime() {
        return ServerTime;
    }

    /**
     * Fixed at 0 for this base type.
     */
    public int getSuccessCode() {
        return 0;
    }
}
