/*
 * Enumerates the identity states a user can be in; each constant's string is used by RightDao as
 * the name of the page_rights column to select, so every value must match a column name in
 * PageRights.
 */
package com.kakao.topbroker.RightManagement;

/**身份状态，如果有增加要进行同步修改PageRights
 */
public enum IdentityState {

    /**
     * 免费审核(个人用户只有免费通过和免费拒绝)
     */
    FREE_AUDIT("freeAudit"),
    /**
     * 免费通过
     */
    FREE_PASS("freePass"),

    /**
     * 免费拒绝
     */
    FREE_DENY("freeDeny"),

    /**
     * 正常
     */
    NORMAL("normal"),

    /**
     * 离职中
     */
    DIMISSONING("dimissoning"),

    /**
     * 离职
     */
    DIMISSONED("dimissoned"),
    /**
     * 禁止
     */
    FORBID("forbid"),

    /**
     * 未登录
     */
    LOGOUT("logout");
    /**
     * Column name for this state in page_rights, also used as the key when reading the selected
     * value back.
     */
    private String value;

    IdentityState(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
