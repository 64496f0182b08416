/*
 * Plain holder pairing the chat account id with its password. Both start null and change only
 * through the setters.
 */
package com.easemob.chatuidemo.domain;

/**
 * 当前经纪人的环信账号与密码，以json保存在偏好设置中
 */
public class HuanXinBean {
    private String hxId;
    private String hxPwd;

    public String getHxId() {
        return hxId;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public String getHxPwd() {
        return hxPwd;
    }

    public void setHxPwd(String hxPwd) {
        this.hxPwd = hxPwd;
    }
}
