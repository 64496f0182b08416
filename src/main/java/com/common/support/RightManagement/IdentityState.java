/*
 * Eight user identity states with the same constants and string values as the IdentityState enum
 * in com.common.rightmanage.
 */
package com.common.support.RightManagement;

/**
 * 用户状态
 */
public enum IdentityState {

    FREE_AUDIT("freeAudit"), FREE_PASS("freePass"), FREE_DENY("freeDeny"), NORMAL("normal"), DIMISSONING("dimissoning"), DIMISSONED("dimissoned"), FORBID("forbid"), LOGOUT("logout");


    private String value;

    IdentityState(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
