/*
 * Carries the push registration ID, alias, alias type and login source that IPushApi posts as the
 * request body of both its register and logout calls. It is a plain mutable bean whose fields
 * start null or 0.
 */
package com.kakao.topbroker.push.bean;

public class JpushAliasDTO {
    /**
     * 极光registId
     */
    private String registId;
    /**
     * 推送别名
     */
    private String aliasId;
    /**
     * aliasId对应的类型
     */
    private int targetType;
    /**
     * 登录来源
     */
    private int source;

    public String getRegistId() {
        return registId;
    }

    public void setRegistId(String registId) {
        this.registId = registId;
    }

    public String getAliasId() {
        return aliasId;
    }

    public void setAliasId(String aliasId) {
        this.aliasId = aliasId;
    }

    /**
     * Neither targetType nor source is range-checked, and either reads as 0 if its setter was
     * never called.
     */
    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
