/*
 * Generic result envelope that is filled from the server reply and also used to route the result,
 * and it travels as one serializable object. The alias accessors hold no state of their own; each
 * one forwards to a primary getter or setter.
 */
package com.telnono.main.baseplatform.response;

import com.telnono.main.baseplatform.request.BaseRequest;

import java.io.Serializable;

/**
 * 通讯结果，也是界面之间传递的事件。
 * Code / Message / Data 取自服务端返回；what、cmd、type 等由发送方设置：
 * 界面通过 TViewWatcher 收到时 msg.what 为 cmd。
 * 同一个值在各处有几个名字：status、statusCode、taskType 即 code，eventType 即 type，
 * eventCode 即 what，subCode 即 cmd。
 */
public class BaseResponse<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int Code;

    /**
     * Starts as an empty string, so a fresh response returns non-null text.
     */
    private String Message = "";

    /**
     * For Java serialization of the response to succeed, any non-null Data must itself be
     * serializable.
     */
    private T Data;

    private String ServerTime;

    private int what;

    private int cmd;

    private int type;

    private int arg;

    /**
     * Java serialization skips transient fields, so a deserialized copy returns null from
     * getRequest.
     */
    private transient BaseRequest request;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getArg() {
        return arg;
    }

    public void setArg(int arg) {
        this.arg = arg;
    }

    public BaseRequest getRequest() {
        return request;
    }

    public void setRequest(BaseRequest request) {
        this.request = request;
    }

    /**
     * These aliases write Code directly. setStatus(200) followed by setTaskType(3) leaves
     * getCode(), getStatus() and getStatusCode() all returning 3.
     */
    public int getStatus() {
        return getCode();
    }

    public void setStatus(int status) {
        setCode(status);
    }

    public int getStatusCode() {
        return getCode();
    }

    public void setStatusCode(int statusCode) {
        setCode(statusCode);
    }

    public int getTaskType() {
        return getCode();
    }

    public void setTaskType(int taskType) {
        setCode(taskType);
    }

    public int getEventType() {
        return getType();
    }

    public void setEventType(int eventType) {
        setType(eventType);
    }

    public int getEventCode() {
        return getWhat();
    }

    public void setEventCode(int eventCode) {
        setWhat(eventCode);
    }

    public int getSubCode() {
        return getCmd();
    }

    public void setSubCode(int subCode) {
        setCmd(subCode);
    }
}
