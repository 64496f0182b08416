/*
 * Ties a remind id to a building's id and name in a plain, non-serializable bean. Ids default to 0
 * and the name defaults to null.
 */
package com.kakao.topbroker.bean.get;

public class CustomerBuildBean {
    private int remindId;
    private int buildId;
    private String buildName;
    public int getBuildId() {
        return buildId;
    }

    public void setBuildId(int buildId) {
        this.buildId = buildId;
    }

    public int getRemindId() {
        return remindId;
    }

    public void setRemindId(int remindId) {
        this.remindId = remindId;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }
}
