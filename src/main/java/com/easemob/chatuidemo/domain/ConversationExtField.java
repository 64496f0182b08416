/*
 * Plain holder for a partner profile kept with a conversation. It has the same fields as Chater
 * except the access token. The no-argument constructor leaves every field null or 0 for the
 * setters to fill.
 */
package com.easemob.chatuidemo.domain;

/**
 * 会话扩展字段：以json存进会话，会话列表不必再查库即可显示对方资料
 */
public class ConversationExtField {
    private String kid;
    private String hxId;
    private String name;
    private String buildingName;
    private String pic;
    private int type;

    public ConversationExtField() {
    }

    /**
     * Arguments follow field order: kid, hxId, name, buildingName, pic, type. kid comes before
     * hxId, so callers passing strings by position must keep this order.
     */
    public ConversationExtField(String kid, String hxId, String name, String buildingName, String pic, int type) {
        this.kid = kid;
        this.hxId = hxId;
        this.name = name;
        this.buildingName = buildingName;
        this.pic = pic;
        this.type = type;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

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

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
