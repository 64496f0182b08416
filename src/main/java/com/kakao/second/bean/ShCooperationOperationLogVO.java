/*
 * Read-only log entry. handleTime is a plain string, so nothing here parses or sorts it, and its
 * format is whatever was received.
 */
package com.kakao.second.bean;

import java.io.Serializable;

/**
 * 合作操作记录的一条：操作名称、时间和处理详情
 */
public class ShCooperationOperationLogVO implements Serializable {

    private String handleName;
    private String handleTime;
    private String handleDesc;

    public String getHandleName() {
        return handleName;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public String getHandleDesc() {
        return handleDesc;
    }
}
