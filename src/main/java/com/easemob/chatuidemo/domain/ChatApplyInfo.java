/*
 * Maps one chat application record onto the chatApplyInfo table for the xUtils database layer,
 * with one column per field, read and written only through plain getters and setters. Nothing here
 * checks the integer codes for identity, type or state; they are stored exactly as set.
 */
package com.easemob.chatuidemo.domain;

import com.lidroid.xutils.cache.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "chatApplyInfo")
public class ChatApplyInfo extends EntityBase {
    /**
     * The first four text columns declare an empty-string default; bulidingName and the numeric
     * columns below declare none.
     */
    @Column(column = "applyKid", defaultValue = "")
    private String applyKid;
    @Column(column = "hxId", defaultValue = "")
    private String hxId;
    @Column(column = "customerName", defaultValue = "")
    private String customerName;
    @Column(column = "customerPhone", defaultValue = "")
    private String customerPhone;
    /**
     * The column name is given explicitly, so renaming the field or its accessors leaves the
     * stored column as bulidingName.
     */
    @Column(column = "bulidingName")
    private String bulidingName;// 房源标题
    /**
     * Unset int and long fields stay 0 in Java, so a record saved without calling the matching
     * setter stores 0 in these columns.
     */
    @Column(column = "messageIdentity")//消息身份
    private int messageIdentity;
    @Column(column = "applyTime")//申请时间
    private long applyTime;
    @Column(column = "applyType")//申请类型
    private int applyType;
    @Column(column = "applyState")//申请状态
    private int applyState;

    public String getBulidingName() {
        return bulidingName;
    }

    public void setBulidingName(String bulidingName) {
        this.bulidingName = bulidingName;
    }

    public int getMessageIdentity() {
        return messageIdentity;
    }

    public void setMessageIdentity(int messageIdentity) {
        this.messageIdentity = messageIdentity;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public String getApplyKid() {
        return applyKid;
    }

    public void setApplyKid(String applyKid) {
        this.applyKid = applyKid;
    }

    public String getHxId() {
        return hxId;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

}
