/*
 * Serializable holder for locally kept login details: six String fields (id, login name, password,
 * nick name, picture URL, broker name), each with a getter and setter. Nothing is validated or
 * defaulted, so each field reads null until its setter runs, and every setter accepts null.
 */
package com.telnono.main.baseplatform.vo;

import java.io.Serializable;

/**
 * 本地保存的登录用户基本信息
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Held as a String, unlike the int Kid in TopsUsers.
     */
    private String id;
    private String loginName;
    private String password;
    private String nickName;
    private String picUrl;
    private String brokerName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }
}
