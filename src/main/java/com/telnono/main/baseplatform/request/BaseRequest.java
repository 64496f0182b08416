/*
 * Mutable bean that describes one request: routing ids, HTTP path, method, params and the result
 * type. The no-arg constructor leaves method as POST and params as an empty map. The full
 * constructor stores every value as given, so a null method or params stays null.
 */
package com.telnono.main.baseplatform.request;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 一次通讯请求：what 用于查找处理的 Action，cmd 随结果回传给界面，
 * path / method / params 描述 HTTP 请求，type 为结果解析的类型（BaseResponse 的子类型）。
 */
public class BaseRequest {

    private int what;
    private int cmd;
    private String path;
    /** 请求方式，取 HttpMethod 的名字，如 "POST"、"GET" */
    private String method = "POST";
    private Map<String, String> params = new HashMap<String, String>();
    /**
     * Declared as Type rather than Class, so a parameterized type such as a generic BaseResponse
     * over a list can be carried for parsing.
     */
    private Type type;

    public BaseRequest() {
    }

    public BaseRequest(int what, int cmd, String path, String method, Map<String, String> params, Type type) {
        this.what = what;
        this.cmd = cmd;
        this.path = path;
        this.method = method;
        this.params = params;
        this.type = type;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
