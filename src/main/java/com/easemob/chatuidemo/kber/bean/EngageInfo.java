/*
 * Plain holder for one engagement's id and status. Both start at 0 in a new object, and 0 for
 * engageStatus is the pending value.
 */
package com.easemob.chatuidemo.kber.bean;

/**
 * 经纪人聘用消息内容，以json放在消息属性"engageInfo"中
 */
public class EngageInfo {
    //聘用（合同）ID
    private int engageId;
    //聘用状态：0待处理
    private int engageStatus;

    public int getEngageId() {
        return engageId;
    }

    public void setEngageId(int engageId) {
        this.engageId = engageId;
    }

    public int getEngageStatus() {
        return engageStatus;
    }

    public void setEngageStatus(int engageStatus) {
        this.engageStatus = engageStatus;
    }
}
