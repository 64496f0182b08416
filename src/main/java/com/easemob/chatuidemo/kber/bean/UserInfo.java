/*
 * Plain holder for the sender profile attached to a broker message: a display name, a server id,
 * an avatar address and three integer codes. The getters and setters do no checks, so the int
 * fields read 0 when never set and the strings read null. They are independent of one another, and
 * nothing here keeps them consistent.
 */
package com.easemob.chatuidemo.kber.bean;

/**
 * 随每条经纪人消息带出的发送者资料
 */
public class UserInfo {
    private String userName;
    private String kid;
    private String picUrl;
    private int clientType;
    private int starStatus;
    private int userType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getStarStatus() {
        return starStatus;
    }

    public void setStarStatus(int starStatus) {
        this.starStatus = starStatus;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
