/*
 * Generic, Serializable holder for one server reply: an int Code, a Message, a typed Data payload
 * and a ServerTime string, each behind a plain getter and setter.
 */
package com.telnono.main.baseplatform.vo;

import java.io.Serializable;

/**
 * 服务端返回的统一结构：{"Code":0,"Message":"","Data":{...},"ServerTime":"yyyy-MM-dd HH:mm:ss"}。
 * Code 为 0 表示成功。
 */
public class KResponseResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive, so it reads 0 until it is set.
     */
    private int Code;

    /**
     * 默认空串，未设置消息时读出 ""
     */
    private String Message = "";

    private T Data;

    /**
     * 服务器时间，签名时间校验失败（3010）时用来计算时间差
     */
    private String ServerTime;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Passing null replaces the "" default, and getMessage then returns null.
     */
    public void setMessage(String message) {
        Message = message;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }
}
