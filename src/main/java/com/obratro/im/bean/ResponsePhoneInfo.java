/*
 * Holds two optional texts. Nothing here makes them exclusive, so a reader tells agreement from
 * refusal by which one is set.
 */
package com.obratro.im.bean;

/**
 * 客户对电话请求的答复，以json放在消息扩展字段"responsePhoneInfo"中：同意时带手机号，拒绝时带理由
 */
public class ResponsePhoneInfo {
    //客户手机号
    private String phone;
    //拒绝理由
    private String refuseStr;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRefuseStr() {
        return refuseStr;
    }

    public void setRefuseStr(String refuseStr) {
        this.refuseStr = refuseStr;
    }
}
