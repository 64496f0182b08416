/*
 * Plain holder for one chat partner's local profile, which ChaterDao reads from and saves to the
 * chater table, one field per column. hxId is the key, and ChaterDao refuses to store a Chater
 * without one. The getters and setters do no checks, so unset strings stay null.
 */
package com.easemob.chatuidemo.domain;

/**
 * 聊天对象（自己或对方）的本地资料，按环信账号保存在表chater中
 */
public class Chater {
    //环信账号
    private String hxId;
    //昵称
    private String name;
    //头像地址
    private String pic;
    //服务端ID
    private String kid;
    //楼盘名称
    private String buildingName;
    //用户类型
    private int type;
    //登录令牌（仅自己）
    private String accessToken;

    public String getHxId() {
        return hxId;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
