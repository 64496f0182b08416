/*
 * Records one operation step as five strings: a code, a name, a message and create and update
 * times. Nothing is parsed or validated, so the times keep whatever text format was supplied.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class OperationProcessInfo implements Serializable{
  
    /**
     * 创建时间
     */
   private String createTime;
    
    /**
     * 操作编码
     */
    private String operateCode;
    
    /**
     * 操作信息
     */
    private String operateMessage;
    
    /**
     * 操作名
     */
    private String operateName;
    
    /**
     * 更新时间
     */
    private String updateTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * operateCode is a String, so comparisons against it need equals rather than ==, and any
     * numeric meaning is left to callers.
     */
    public String getOperateCode() {
        return operateCode;
    }

    public void setOperateCode(String operateCode) {
        this.operateCode = operateCode;
    }

    public String getOperateMessage() {
        return operateMessage;
    }

    public void setOperateMessage(String operateMessage) {
        this.operateMessage = operateMessage;
    }

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    /**
     * Both time fields stay null when never set, so code that formats them has to handle that
     * case.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    
}
