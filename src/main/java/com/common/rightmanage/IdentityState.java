/*
 * Eight user identity states, each tied to the fixed camel-case string that getValue returns, such
 * as FREE_AUDIT to freeAudit.
 */
package com.common.rightmanage;

/**
 * 用户状态
 *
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
