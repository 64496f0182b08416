/*
 * Bundles a list of cooperation operation log entries with one broker info object. Both are plain
 * references that default to null, with only getters and setters.
 */
package com.kakao.second.bean;

import java.util.List;

public class ShCooperationOperationLogListVO {

    private List<ShCooperationOperationLogVO> logList;

    private CooperationBrokerInfo cooperationBrokerInfo;

    public CooperationBrokerInfo getCooperationBrokerInfo() {
        return cooperationBrokerInfo;
    }
    public void setCooperationBrokerInfo(CooperationBrokerInfo cooperationBrokerInfo) {
        this.cooperationBrokerInfo = cooperationBrokerInfo;
    }
    public List<ShCooperationOperationLogVO> getLogList() {
        return logList;
    }
    public void setLogList(List<ShCooperationOperationLogVO> logList) {
        this.logList = logList;
    }
}
